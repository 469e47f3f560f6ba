package unnamed;

import android.database.Cursor;

import q5.w.c.k;

public final class CursorColumnReader extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final Cursor cursor;

    @Override
    public final Object invoke(Object index) {
        int i = ((Number) index).intValue();
        // Column index is zero-based, as Cursor requires; a non-Number argument fails with
        // ClassCastException.
        String string = this.cursor.getString(i);
        k.b(string, "getString(index)");
        return string;
    }

    public CursorColumnReader(Cursor cursor) {
        super(1);
        this.cursor = cursor;
    }
}
