/*
 * Control commands, each with a small integer code that can also be sent as a single byte.
 */
package app.protocol.messages;

public enum ControlCommand {
    START(1), STOP(2), LAST(0);

    public final int value;

    ControlCommand(int i) {
        this.value = i;
    }

    /**
     * The cast keeps only the low 8 bits, which holds each current code, e.g. STOP gives {2}.
     */
    public final byte[] get() {
        return new byte[]{(byte) this.value};
    }

    public final int getValue() {
        return this.value;
    }
}
