package unnamed;

import kotlin.jvm.internal.Intrinsics;

public abstract class TableContract {
    public final TableUris uris;
    /** The same URIs, under the name that the template store's callers use. */
    public final TableUris definition;

    public TableContract(String authority, String table) {
        Intrinsics.checkNotNullParameter(authority, "authority");
        Intrinsics.checkNotNullParameter(table, "table");
        // Every subclass gets its URIs and MIME types from authority and table.
        this.uris = new TableUris(authority, table);
        this.definition = this.uris;
    }
}
