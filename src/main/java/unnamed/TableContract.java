package unnamed;

import q5.w.c.k;

public abstract class TableContract {
    public final TableUris uris;
    /** The same URIs, under the name that the template store's callers use. */
    public final TableUris definition;

    public TableContract(String authority, String table) {
        k.f(authority, "authority");
        k.f(table, "table");
        // Every subclass gets its URIs and MIME types from authority and table.
        this.uris = new TableUris(authority, table);
        this.definition = this.uris;
    }
}
