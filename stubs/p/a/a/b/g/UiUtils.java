// Stand-in under a minified name: the merged static holder p.a.a.b.g.UiUtils (also imported as
// sdk.provider.helper.UiUtils). Each member hands the call on to ContentResolver / Cursor or to
// the Kotlin standard library; selections and their arguments go to the resolver as parameters.
package p.a.a.b.g;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import unnamed.Query;

public final class UiUtils {
    private UiUtils() {
    }

    public static Cursor query(ContentResolver resolver, Uri uri, Query query) {
        return resolver.query(uri, null, query.selection, query.args, null);
    }

    public static int update(ContentResolver resolver, Uri uri, ContentValues values, Query query) {
        return resolver.update(uri, values, query.selection, query.args);
    }

    public static int delete(ContentResolver resolver, Uri uri, Query query) {
        return resolver.delete(uri, query.selection, query.args);
    }

    public static boolean exists(ContentResolver resolver, Uri uri, Query query) {
        try (Cursor cursor = query(resolver, uri, query)) {
            return cursor != null && cursor.getCount() > 0;
        }
    }

    public static <R> R ifIndexIsPresent(Cursor cursor, String column, Function1<? super Integer, ? extends R> read) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : read.invoke(index);
    }

    public static String getString(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    public static String readStringColumn(Cursor cursor, String column) {
        return getString(cursor, column);
    }

    @SuppressWarnings("unchecked")
    public static <T> T readColumn(Cursor cursor, String column, Object parse) {
        return (T) ((Function1<Object, Object>) parse).invoke(getString(cursor, column));
    }

    public static <T> int collectionSizeOrDefault(Iterable<? extends T> items, int fallback) {
        return CollectionsKt.collectionSizeOrDefault(items, fallback);
    }
}
