/*
 * Java handle to a native matcher. Every operation passes the native pointer, plus item pins where
 * needed, to the bridge. pointer() guards all calls and throws IllegalStateException once delete
 * has released the native object, so delete must come last. Matching calls wrap the bridge's
 * candidate list in a MatchingResult.
 */
package com.jalravik.rt.MorphoLite;

import java.nio.ByteBuffer;

/**
 * Native matcher of the engine (MorphoLite.createMatcher). Written from its callers
 * (unnamed.MorphoBioMatcher); each call goes to the native bridge MLJNI.
 */
public class Matcher {
    public ByteBuffer m_o_Pointer;
    public final MorphoLite m_o_Container;

    public Matcher(ByteBuffer pointer, MorphoLite container) {
        m_o_Pointer = pointer;
        m_o_Container = container;
    }

    public ByteBuffer pointer() {
        if (m_o_Pointer == null) {
            throw new IllegalStateException();
        }
        return m_o_Pointer;
    }

    public void createSubBase(BiometricModality modality) {
        MLJNI.Matcher_createSubBase(pointer(), modality.value());
    }

    public void setBaseNbMaxUsers(long count) {
        MLJNI.Matcher_setBaseNbMaxUsers(pointer(), count);
    }

    /**
     * Returns the same item it was given, after the native side has processed it by pin.
     */
    public Item projectItem(Item item) {
        MLJNI.Matcher_projectItem(pointer(), item.getPin());
        return item;
    }

    public void insertItem(Item item) {
        MLJNI.Matcher_insertItem(pointer(), item.getPin());
    }

    public void removeItem(String pin) throws MorphoLiteException {
        MLJNI.Matcher_removeItem(pointer(), pin);
    }

    public MatchingResult identify(Item candidate, long threshold, Stats stats) throws MorphoLiteException {
        return new MatchingResult(MLJNI.Matcher_identify(pointer(), candidate.getPin(), threshold));
    }

    public MatchingResult authenticate(Item candidate, Item reference, long threshold) throws MorphoLiteException {
        return new MatchingResult(MLJNI.Matcher_authenticate(pointer(), candidate.getPin(), reference.getPin(), threshold));
    }

    /**
     * Being synchronized and null-checked, a second or concurrent delete cannot free the native
     * matcher twice. Later calls through pointer() throw instead.
     */
    public synchronized void delete() {
        if (m_o_Pointer != null) {
            MLJNI.delete_Matcher(m_o_Pointer);
            m_o_Pointer = null;
        }
    }
}
