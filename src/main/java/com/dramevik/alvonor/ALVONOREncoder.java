/*
 * Wraps a native encoder loaded by the static block. initEncoder creates a native handle and
 * stores it in encoderHandle. addDataElement passes elements to that handle, and getEncodedData
 * reads the encoded result back from it. While encoderHandle is null, the two calls that need it
 * throw a checked Exception through sneakyThrow, so initEncoder must run first.
 */
package com.dramevik.alvonor;

import k2.d.fileformat.AlvonorVersion;
import k2.d.fileformat.SubfileType;

public class ALVONOREncoder {
    /**
     * Null until initEncoder stores the value returned by EncoderInitVersion; each later native
     * call receives it back as its first argument.
     */
    public Long encoderHandle;

    public final native void EncoderAddDataElement(long l, java.lang.String str, int i, java.lang.String str2, boolean z);

    public final native java.lang.String EncoderGetEncodedData(long l);

    public final native long EncoderInitVersion(int i, java.lang.String str, boolean z);

    public ALVONOREncoder() {
        this.encoderHandle = null;
    }

    public void addDataElement(java.lang.String data, SubfileType subfileType, java.lang.String elementId, boolean deleteAfter) {
        if (encoderHandle != null) {
            // The SubfileType reaches native code as its int value, not as the enum.
            EncoderAddDataElement(encoderHandle.longValue(), data, subfileType.getValue(), elementId, deleteAfter);
            return;
        }
        throw sneakyThrow(new java.lang.Exception("Init encoder first!"));
    }

    public java.lang.String getEncodedData() {
        Long handle = encoderHandle;
        if (handle != null) {
            return EncoderGetEncodedData(handle.longValue());
        }
        throw sneakyThrow(new java.lang.Exception("Init encoder first!"));
    }

    public void initEncoder(AlvonorVersion version, java.lang.String fileType, boolean outputToMemory) {
        // Each call stores a fresh handle, replacing any earlier one held by this instance.
        encoderHandle = java.lang.Long.valueOf(EncoderInitVersion(version.getValue(), fileType, outputToMemory));
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Runs when the class loads, so the native methods are bound before any instance can call
        // them.
        System.loadLibrary("BarcodeSDK");
    }
}
