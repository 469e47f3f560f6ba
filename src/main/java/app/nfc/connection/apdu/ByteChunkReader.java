/*
 * Hands out a byte list in successive chunks of at most a given size, keeping the unread tail in
 * remaining.
 */
package app.nfc.connection.apdu;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ByteChunkReader {
    public List<Byte> remaining;

    public ByteChunkReader(List<Byte> dataField) {
        remaining = dataField;
    }

    public final boolean hasRemaining() {
        return !remaining.isEmpty();
    }

    public final byte[] readChunk(int length) {
        if (!hasRemaining()) {
            return new byte[0];
        }
        // The last chunk may be short; for example, 10 bytes read in chunks of 4 give 4, 4 and 2.
        // Once the list is empty, an empty array is returned.
        int length2 = length > remaining.size() ? remaining.size() : length;
        List<Byte> list = remaining.subList(0, length2);
        List<Byte> list2 = remaining;
        remaining = list2.subList(length2, list2.size());
        return CollectionsKt.toByteArray(list);
    }
}
