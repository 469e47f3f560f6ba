package com.jalravik.mph_bio_sdk.android.sdk.content_provider;

import android.net.Uri;

import q5.h;
import q5.w.b.p_2;
import q5.w.c.l;

import unnamed.ContentUriMatcher;
import unnamed.OrdinalTables;

public final class SelectQueryMapper extends l implements p_2 {
   public final ContentUriMatcher uriMatcher;

   @Override
   public final Object invoke(Object uriArg, Object selectionArg) {
      Uri uri = (Uri) uriArg;
      String selection = (String) selectionArg;
      switch(OrdinalTables.levelMap[this.uriMatcher.matchCode(uri) - 1]) {
      case 1:
         return new h("templates", selection);
      case 2:
         return new h("templates", "_id=" + Long.parseLong(uri.getLastPathSegment()));
      case 3:
         return new h("users", selection);
      case 4:
         return new h("users", "_id=" + Long.parseLong(uri.getLastPathSegment()));
      default:
         throw new IllegalArgumentException("Unsupported URI: " + uri);
      }
   }

   public SelectQueryMapper(ContentUriMatcher uriMatcher) {
      super(2);
      this.uriMatcher = uriMatcher;
   }
}
