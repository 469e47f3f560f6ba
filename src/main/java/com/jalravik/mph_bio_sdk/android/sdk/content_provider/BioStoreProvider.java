package com.jalravik.mph_bio_sdk.android.sdk.content_provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Objects;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import unnamed.TableContract;
import unnamed.ContentUriMatcher;
import unnamed.RepositoryProvider;
import unnamed.SdkComponents;
import unnamed.TemplateContentSource;
import unnamed.TemplateDatabaseHelper;
import unnamed.OrdinalTables;
import unnamed.UsersUri;

/**
 * A Content Provider that gives access to the stored biometric templates and users.
 */
public final class BioStoreProvider extends ContentProvider {

  public UsersUri usersContract;
  public TemplateContentSource templatesContract;
  public TemplateDatabaseHelper sqliteHelper;
  public ContentUriMatcher uriResolver;

  public Function2<? super Uri, ? super String, Pair<String, String>> updateQueryMapper;
  public Function2<? super Uri, ? super String, Pair<String, String>> deleteQueryMapper;
  public Function1<? super Uri, ? extends Pair<String, ? extends Uri>> insertQueryMapper;
  public Function2<? super Uri, ? super String, Pair<String, String>> selectQueryMapper;

  @Override
  public boolean onCreate() {
    Context bCntx = Objects.requireNonNull(getContext());
    /*
     * Creating components corresponding to the templates and the users.
     */
    RepositoryProvider.Factory companion = RepositoryProvider.factory;
    SdkComponents compFactory = companion.getInstance(bCntx);
    final String dataBasePath = compFactory.getDataDirectory();
    templatesContract = compFactory.getComponentProvider();
    usersContract = compFactory.getSettingsProvider();
    /*
     * Creating the OpenHelper and the resolver for the URIs
     */
    Context aCntx = bCntx;
    sqliteHelper = new TemplateDatabaseHelper(aCntx, "MPH_BIO_SDK_DATABASE");

    uriResolver = new ContentUriMatcher(dataBasePath);

    /*
     * Initializing the query mappers.
     */
    selectQueryMapper = new SelectQueryMapper(uriResolver);
    insertQueryMapper = new InsertQueryMapper(uriResolver, templatesContract, usersContract);
    deleteQueryMapper = new DeleteQueryMapper(uriResolver);
    updateQueryMapper = new UpdateQueryMapper(uriResolver);

    return true;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    /*
     * With the uri, we determine the table that will be queried and, in the case of a query for a single row,
     * we identify the _ID to be included in the selection string.
     */
    Pair<String, String> tableWhere = selectQueryMapper.invoke(uri, selection);
    String table = tableWhere.getFirst();
    String where = tableWhere.getSecond();
    SQLiteOpenHelper sqliteOpenHelper = sqliteHelper;
    SQLiteDatabase db = sqliteOpenHelper.getWritableDatabase();
    /*
     * Executing the query corresponding to the uri.
     */
    Cursor cursor = db.query(table, projection, where, selectionArgs, null, null, sortOrder);
    return cursor;
  }

  @Override
  public String getType(Uri uri) {
    TableContract templateContract = null;
    /*
     * Depending on the URI resolution, we return the data type.
     */
    ContentUriMatcher uriMatcher = uriResolver;
    int match = uriMatcher.matchCode(uri);
    switch (OrdinalTables.typeMap[match - 1]) {
      case 1:
        TableContract templatesContract = this.templatesContract;
        templateContract = templatesContract;
        return templateContract.definition.dirType;
      case 2:
        templatesContract = this.templatesContract;
        templateContract = templatesContract;
        return templateContract.definition.itemType;
      case 3:
        TableContract settingsDescription = usersContract;
        return settingsDescription.definition.dirType;
      case 4:
        settingsDescription = usersContract;
        return settingsDescription.definition.itemType;
      default:
        throw new IllegalArgumentException("Unsupported URI: " + uri);
    }
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    /*
     * With the uri, we determine the table that will be queried.
     */
    Pair<String, ? extends Uri> tableResult = insertQueryMapper.invoke(uri);
    String table = tableResult.getFirst();
    Uri contentUri = tableResult.getSecond();
    SQLiteOpenHelper sqliteOpenHelper = sqliteHelper;
    SQLiteDatabase db = sqliteOpenHelper.getWritableDatabase();
    /*
     * We execute the insertion on the DB defined by table and obtain the identifier of the resulting row.
     */
    long regId = db.insert(table, null, values);
    Uri returnUri = ContentUris.withAppendedId(contentUri, regId);
    return returnUri;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    /*
     * With the uri, we determine the table that will be queried and, in the case of a query for a single row,
     * we identify the _ID to be included in the selection string.
     */
    Pair<String, String> tableWhere = updateQueryMapper.invoke(uri, selection);
    String table = tableWhere.getFirst();
    String where = tableWhere.getSecond();
    /*
     * We execute the edition on the DB defined by table.
     */
    SQLiteOpenHelper sqliteOpenHelper = sqliteHelper;
    SQLiteDatabase db = sqliteOpenHelper.getWritableDatabase();
    int numRowsAffected = db.update(table, values, where, selectionArgs);
    return numRowsAffected;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    /*
     * With the uri, we determine the table that will be queried and, in the case of a query for a single row,
     * we identify the _ID to be included in the selection string.
     */
    Pair<String, String> selectionResults = deleteQueryMapper.invoke(uri, selection);
    String table = selectionResults.getFirst();
    String where = selectionResults.getSecond();
    /*
     * We execute the delete sentence with the selection on the DB defined by table.
     */
    SQLiteOpenHelper sqliteOpenHelper = sqliteHelper;
    SQLiteDatabase db = sqliteOpenHelper.getWritableDatabase();
    int numRowsAffected = db.delete(table, where, selectionArgs);
    return numRowsAffected;
  }

  public static final class SelectionBuilder {
    /*
     * Builds a selection on the row id taken from the last path segment, joined with the given selection if any.
     */
    public static final String buildIdSelection(Uri uri, String selection) {
      long rowId = Long.parseLong(uri.getLastPathSegment());
      return "_id=" + rowId + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "");
    }

    public SelectionBuilder() {
    }

    public SelectionBuilder(byte marker) {
      this();
    }

  }

  public static final SelectionBuilder selectionBuilder = new SelectionBuilder((byte) 0);
}
