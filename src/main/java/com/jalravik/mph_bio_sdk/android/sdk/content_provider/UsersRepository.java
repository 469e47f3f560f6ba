/*
 * Stores users as rows of a content provider under one content Uri, reached through a
 * ContentResolver, with a "uuid_user" column holding the UUID string and a "name" column. Lookups,
 * updates, deletes and existence checks all build their row filter with uuidSelection, and rows
 * read back are turned into User objects by readUser. addUser and updateUser check existence
 * first, so adding an id that is already present throws IllegalArgumentException and updating an
 * absent one throws NoSuchElementException.
 */
package com.jalravik.mph_bio_sdk.android.sdk.content_provider;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.UUID;

import sdk.biometrics.store.User;

import p.a.a.b.g.UiUtils;

import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;

import unnamed.Query;

@SuppressLint({"LogNotTimber"})
public final class UsersRepository {
   public static final UserQueries Companion = new UserQueries((byte)0);
   public static final String TAG;
   public final Uri contentUri;
   public final ContentResolver resolver;

   // Throws NoSuchElementException when no row matches the id, or RuntimeException wrapping any
   // failure while querying or reading rows.
   public final User getUser(UUID userId) {
      return this.queryForSingleUser(UsersRepository.UserQueries.uuidSelection(userId));
   }

   // Deletes only the rows whose uuid_user matches this id.
   public final void removeUser(UUID userId) {
      Query query = UsersRepository.UserQueries.uuidSelection(userId);
      UiUtils.delete(this.resolver, this.contentUri, query);
   }

   public final Uri addUser(User u) {
      // The existence check comes before the insert, so a duplicate id never reaches the provider.
      if (this.userExists(u.id)) {
         throw new IllegalArgumentException("user with id " + u.id + " already exists");
      } else {
         ContentValues values = new ContentValues();
         values.put("uuid_user", u.id.toString());
         values.put("name", u.name);
         return this.resolver.insert(this.contentUri, values);
      }
   }

   public final int updateUser(User user) {
      if (!this.userExists(user.id)) {
         throw new NoSuchElementException("user with id=" + user.id + " doesn't exist");
      } else {
         ContentValues values = new ContentValues();
         values.put("uuid_user", user.id.toString());
         values.put("name", user.name);
         // The update is limited by the same uuid_user selection, so the returned count is the
         // number of rows stored under this id.
         return UiUtils.update(this.resolver, this.contentUri, values, UsersRepository.UserQueries.uuidSelection(user.id));
      }
   }

   // Any exception while querying or reading rows is caught and turned into an empty list, so a
   // failed query looks the same to callers as an empty table.
   public final List<User> listUsers() {
      try {
         Cursor cursor = this.resolver.query(this.contentUri, (String[])null, (String)null, (String[])null, (String)null);
         List<User> users;

         try {
            users = new ArrayList<>();
            if (cursor != null && cursor.moveToFirst()) {
               while(!cursor.isAfterLast()) {
                  users.add(this.readUser(cursor));
                  cursor.moveToNext();
               }

               cursor.close();
            }
         } catch (Throwable failure) {
            CloseableKt.closeFinally(cursor, failure);
            throw failure;
         }

         CloseableKt.closeFinally(cursor, null);
         return users;
      } catch (Exception e) {
         List empty = EmptyList.INSTANCE;
         return empty;
      }
   }

   private final User queryForSingleUser(Query query) {
      User user;

      try {
         Cursor cursor = UiUtils.query(this.resolver, this.contentUri, query);

         try {
            List<User> users = new ArrayList<>();
            if (cursor != null && cursor.moveToFirst()) {
               while(!cursor.isAfterLast()) {
                  users.add(this.readUser(cursor));
                  cursor.moveToNext();
               }

               cursor.close();
            }

            // When several rows share the id, the last one read wins; no rows leaves user null,
            // which leads to the NoSuchElementException below.
            user = users.isEmpty() ? null : CollectionsKt.last(users);
         } catch (Throwable failure) {
            CloseableKt.closeFinally(cursor, failure);
            throw failure;
         }

         CloseableKt.closeFinally(cursor, null);
      } catch (Exception e) {
         // This also wraps errors from readUser, such as a malformed stored UUID string.
         throw new RuntimeException("Error when getting single user for query : " + query, e);
      }

      if (user != null) {
         return user;
      }
      throw new NoSuchElementException("User not found for query : " + query);
   }

   private final User readUser(Cursor cursor) {
      String name = UiUtils.getString(cursor, "name");
      // UUID.fromString throws IllegalArgumentException if the stored text is not a valid UUID.
      UUID uuid = UUID.fromString(UiUtils.getString(cursor, "uuid_user"));
      return new User(uuid, name);
   }

   private final boolean userExists(UUID uuid) {
      boolean isUserExists = UiUtils.exists(this.resolver, this.contentUri, UsersRepository.UserQueries.uuidSelection(uuid));
      // message is built but not logged
      new StringBuilder("for id:").append(uuid).append(" , isUserExists=").append(isUserExists).append(' ');
      return isUserExists;
   }

   public final void clear() {
      // A null selection and null arguments delete every row under contentUri.
      this.resolver.delete(this.contentUri, (String)null, (String[])null);
   }

   public UsersRepository(Uri contentUri, ContentResolver resolver) {
      this.contentUri = contentUri;
      this.resolver = resolver;
   }

   static {
      TAG = UsersRepository.class.getSimpleName();
   }

   public static final class UserQueries {
      /**
       * For example, an id of 123e4567-e89b-12d3-a456-426614174000 gives the selection "uuid_user
       * = ?" with that string as its single argument, so the id is bound as an argument and never
       * placed in the selection text.
       */
      public static Query uuidSelection(UUID id) {
         String[] selectionArgs = new String[1];
         selectionArgs[0] = id.toString();
         return new Query("uuid_user = ?", selectionArgs);
      }

      public UserQueries() {
      }

      /**
       * The byte argument is ignored; this constructor only builds the Companion instance.
       */
      public UserQueries(byte marker) {
         this();
      }
   }
}
