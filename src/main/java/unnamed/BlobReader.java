/*
 * Function that reads the BLOB column at the given index from the cursor's current row, narrowing
 * the Number to int and failing on a null result.
 */
package unnamed;

import android.database.Cursor;

public final class BlobReader extends kotlin.jvm.internal.Lambda<byte[]> implements kotlin.jvm.functions.Function1<Number, byte[]> {
    public final Cursor $this_blobs;

    public BlobReader(Cursor cursor) {
        super(1);
        this.$this_blobs = cursor;
    }

    @Override
    public byte[] invoke(Number index) {
        byte[] blob = $this_blobs.getBlob(index.intValue());
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(blob, "getBlob(index)");
        return blob;
    }
}
