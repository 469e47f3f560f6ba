/*
 * Derives a content-provider table's URIs and MIME types from an authority and a table name. Each
 * value is also exposed under a second field name that refers to the same object.
 */
package unnamed;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

public final class TableUris {
    public final Uri baseUri;
    public final String cursorDirMimeType;
    public final String cursorItemMimeType;
    public final Uri tableUri;
    /** tableUri and the two MIME types under the names that the template store's callers use. */
    public final Uri contentUri;
    public final String dirType;
    public final String itemType;

    public TableUris(String authority, String table) {
        Intrinsics.checkNotNullParameter(authority, "authority");
        Intrinsics.checkNotNullParameter(table, "table");
        Uri parse = Uri.parse("content://" + authority);
        Intrinsics.checkNotNullExpressionValue(parse, "Uri.parse(\"content://$authority\")");
        this.baseUri = parse;
        Uri withAppendedPath = Uri.withAppendedPath(this.baseUri, table);
        Intrinsics.checkNotNullExpressionValue(withAppendedPath, "Uri.withAppendedPath(baseUri, table)");
        this.tableUri = withAppendedPath;
        // For the same input these are vnd.android.cursor.dir/vnd.a.b.t and
        // vnd.android.cursor.item/vnd.a.b.t, following Android's cursor MIME type convention.
        this.cursorDirMimeType = "vnd.android.cursor.dir/vnd." + authority + "." + table;
        this.cursorItemMimeType = "vnd.android.cursor.item/vnd." + authority + "." + table;
        // The alias fields are assigned after their sources, so each pair holds the same object.
        this.contentUri = this.tableUri;
        this.dirType = this.cursorDirMimeType;
        this.itemType = this.cursorItemMimeType;
    }
}
