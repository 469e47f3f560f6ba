/*
 * Maps an insert URI to the table to write and to the content URI that BioStoreProvider.insert
 * appends the new row id to. The match code picks a case from OrdinalTables.modeMap.
 */
package com.jalravik.mph_bio_sdk.android.sdk.content_provider;

import android.net.Uri;

import kotlin.Pair;
import kotlin.jvm.internal.Lambda;

import unnamed.ContentUriMatcher;
import unnamed.OrdinalTables;
import unnamed.TemplateContentSource;
import unnamed.UsersUri;

public final class InsertQueryMapper extends Lambda implements kotlin.jvm.functions.Function1 {
   public final ContentUriMatcher uriMatcher;
   public final TemplateContentSource componentProvider;
   public final UsersUri settingsProvider;

   @Override
   public final Object invoke(Object uriArg) {
      Uri uri = (Uri) uriArg;
      // There are only two cases here, because an insert needs a table and no row selection. Case
      // 1 gives templates with the template source's content URI, and case 2 gives users with the
      // users source's URI. Other values throw IllegalArgumentException.
      switch(OrdinalTables.modeMap[this.uriMatcher.matchCode(uri) - 1]) {
      case 1:
         return new Pair("templates", this.componentProvider.definition.contentUri);
      case 2:
         return new Pair("users", this.settingsProvider.definition.contentUri);
      default:
         throw new IllegalArgumentException("Unsupported URI: " + uri);
      }
   }

   public InsertQueryMapper(ContentUriMatcher uriMatcher, TemplateContentSource componentProvider, UsersUri settingsProvider) {
      super(1);
      this.uriMatcher = uriMatcher;
      this.componentProvider = componentProvider;
      this.settingsProvider = settingsProvider;
   }
}
