// Stand-in for the native capture engine's byte buffer (morpho.urt.msc, the native biometric
// capture engine, which can't be had here): the bytes and their count.
package morpho.urt.msc.models;

public class RTBuffer {
    private final byte[] data;
    private final int size;

    public RTBuffer(byte[] data, int size) {
        this.data = data;
        this.size = size;
    }

    public byte[] getData() {
        return data;
    }

    public int getSize() {
        return size;
    }
}
