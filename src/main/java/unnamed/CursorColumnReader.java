/*
 * One-argument Kotlin function that reads a cursor column as a string: the argument is a column
 * index passed as any Number, and a null column value fails the Kotlin not-null check.
 */
package unnamed;

import android.database.Cursor;

import kotlin.jvm.internal.Intrinsics;

public final class CursorColumnReader extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final Cursor cursor;

    @Override
    public final Object invoke(Object index) {
        int i = ((Number) index).intValue();
        String string = this.cursor.getString(i);
        Intrinsics.checkNotNullExpressionValue(string, "getString(index)");
        return string;
    }

    public CursorColumnReader(Cursor cursor) {
        super(1);
        this.cursor = cursor;
    }
}
