/*
 * Maps a query URI and the caller's selection to the table and WHERE clause that
 * BioStoreProvider.query runs. One of four cases is chosen from the match code's entry in
 * OrdinalTables.levelMap.
 */
package com.jalravik.mph_bio_sdk.android.sdk.content_provider;

import android.net.Uri;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import unnamed.ContentUriMatcher;
import unnamed.OrdinalTables;

public final class SelectQueryMapper extends Lambda implements Function2 {
   public final ContentUriMatcher uriMatcher;

   @Override
   public final Object invoke(Object uriArg, Object selectionArg) {
      Uri uri = (Uri) uriArg;
      String selection = (String) selectionArg;
      switch(OrdinalTables.levelMap[this.uriMatcher.matchCode(uri) - 1]) {
      case 1:
         return new Pair("templates", selection);
      case 2:
         // The single-row cases replace the caller's selection with the id alone. A last path
         // segment of 7 gives _id=7, and a non-numeric segment throws NumberFormatException.
         return new Pair("templates", "_id=" + Long.parseLong(uri.getLastPathSegment()));
      case 3:
         return new Pair("users", selection);
      case 4:
         return new Pair("users", "_id=" + Long.parseLong(uri.getLastPathSegment()));
      default:
         throw new IllegalArgumentException("Unsupported URI: " + uri);
      }
   }

   public SelectQueryMapper(ContentUriMatcher uriMatcher) {
      super(2);
      this.uriMatcher = uriMatcher;
   }
}
