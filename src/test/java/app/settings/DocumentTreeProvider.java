/*
 * Answers document queries for a folder tree under Robolectric. A URI whose path ends in
 * "/children" yields one row per entry of the static names array, in array order; any other URI
 * yields a single row for its own document id. Each row repeats the document id in every requested
 * column except the MIME type. That column is the directory type for "root" and generic binary for
 * anything else. Contents are not served by this provider, and insert, delete and update change
 * nothing.
 */
package app.settings;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.DocumentsContract;

/**
 * A document tree, as the system folder picker hands it over: its root lists {@link #names}; the
 * test hands over each document's content.
 */
public class DocumentTreeProvider extends ContentProvider {
    /**
     * Must match the authority used to register the provider and to build the tree URI.
     */
    static final String AUTHORITY = "settings.test.documents";
    /**
     * Must be set before a children query; if it is null there, query throws NullPointerException.
     */
    static String[] names;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(projection);
        if (uri.getPath().endsWith("/children")) {
            for (String name : names) {
                cursor.addRow(row(projection, name));
            }
        } else {
            cursor.addRow(row(projection, DocumentsContract.getDocumentId(uri)));
        }
        return cursor;
    }

    /**
     * Example: projection [document_id, mime_type, _display_name] with id "first.pem" gives
     * ["first.pem", "application/octet-stream", "first.pem"].
     */
    private static Object[] row(String[] projection, String documentId) {
        Object[] row = new Object[projection.length];
        for (int i = 0; i < projection.length; i++) {
            row[i] = projection[i].equals(DocumentsContract.Document.COLUMN_MIME_TYPE)
                    ? (documentId.equals("root") ? DocumentsContract.Document.MIME_TYPE_DIR : "application/octet-stream")
                    : documentId;
        }
        return row;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
