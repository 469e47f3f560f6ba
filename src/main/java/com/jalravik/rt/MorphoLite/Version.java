package com.jalravik.rt.MorphoLite;

import java.nio.ByteBuffer;

/**
 * Version of the native engine, read through the wrapper (MorphoLite.getVersion). Written from its
 * callers.
 */
public class Version {
    public final ByteBuffer m_o_Pointer;

    public Version(ByteBuffer pointer) {
        m_o_Pointer = pointer;
    }

    public long getMajor() {
        return MLJNI.Version_getMajor(m_o_Pointer);
    }

    public long getMinor() {
        return MLJNI.Version_getMinor(m_o_Pointer);
    }

    public long getPatch() {
        return MLJNI.Version_getPatch(m_o_Pointer);
    }
}
