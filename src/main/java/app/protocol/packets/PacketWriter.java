/*
 * Accumulates packet bytes in an in-memory stream next to a public count; toString shows the
 * buffered bytes decoded with the platform default charset.
 */
package app.protocol.packets;

import java.io.ByteArrayOutputStream;

public final class PacketWriter {
    public int count;
    public final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();

    @Override
    public String toString() {
        StringBuilder newBuilderWithString = new StringBuilder("PacketWriter(dataStream=");
        newBuilderWithString.append(this.dataStream);
        newBuilderWithString.append(')');
        return newBuilderWithString.toString();
    }
}
