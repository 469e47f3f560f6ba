/*
 * Holds an optional prefix and a data payload and serializes them as the prefix followed by the
 * data. Either part may be null and is then skipped. Both fields are public and can be reassigned
 * directly, while getDataBytes hands callers a copy of the payload.
 */
package app.protocol.packets;

import dramevik.verify.sdk.common.utils.HexUtils;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class DataPacket {
    public byte[] dataBytes;
    public byte[] prefixBytes;

    public DataPacket() {
    }

    public DataPacket(byte[] bArr, byte[] bArr2) {
        this.dataBytes = bArr;
        this.prefixBytes = bArr2;
    }

    /**
     * Returns null when no payload is set; otherwise a fresh copy, so a caller changing it leaves
     * the packet's bytes untouched.
     */
    public byte[] getDataBytes() {
        byte[] bArr = this.dataBytes;
        if (bArr == null) {
            return null;
        }
        byte[] copyOf = Arrays.copyOf(bArr, bArr.length);
        Intrinsics.checkNotNullExpressionValue(copyOf, "copyOf(this, size)");
        return copyOf;
    }

    /**
     * Concatenates prefix then data, e.g. prefix {1} and data {2,3} give {1,2,3}; with both fields
     * null the result is an empty array, not null.
     */
    public byte[] toPacket() {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] bArr = this.prefixBytes;
            if (bArr != null) {
                byteArrayOutputStream.write(bArr);
            }
            byte[] bArr2 = this.dataBytes;
            if (bArr2 != null) {
                byteArrayOutputStream.write(bArr2);
            }
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            Intrinsics.checkNotNullExpressionValue(byteArray, "baos.toByteArray()");
            return byteArray;
        } catch (Throwable th) {
            // Rethrows the exception of write() without declaring it.
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public String toString() {
        // Data is printed as hex, while the prefix prints as a decimal list such as [1, 2], or as
        // null when absent.
        StringBuilder newBuilderWithString = new StringBuilder("DataPacket(dataBytes=");
        newBuilderWithString.append(HexUtils.encodeHexString(this.dataBytes));
        newBuilderWithString.append(", prefixBytes=");
        String arrays;
        byte[] bArr = this.prefixBytes;
        if (bArr == null) {
            arrays = null;
        } else {
            arrays = Arrays.toString(bArr);
            Intrinsics.checkNotNullExpressionValue(arrays, "toString(this)");
        }
        newBuilderWithString.append(arrays);
        newBuilderWithString.append(')');
        return newBuilderWithString.toString();
    }

    /**
     * Throws the given throwable under an inferred type, so a checked exception escapes without a
     * throws clause; the return type only lets the caller write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
