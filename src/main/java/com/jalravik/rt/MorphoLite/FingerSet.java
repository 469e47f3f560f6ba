/*
 * Wraps a native set of fingerprint templates, reported as the friction-ridge modality for both
 * the set and its slots. add creates a native slot at the given location through the bridge, wraps
 * it and appends it to the inherited slot list. Each Slot resolves its FingerPrintTemplate handle
 * once, when it is built, sharing the set's container item.
 */
package com.jalravik.rt.MorphoLite;

import java.nio.ByteBuffer;

/**
 * The finger templates of one registration (Registration.addFingerSet). add(location) makes a slot
 * whose template is filled with set(...). Written from its callers (Registration,
 * unnamed.MorphoBioMatcher).
 */
public class FingerSet extends BiometricSet {
    public FingerSet(ByteBuffer pointer, Item container, long id) {
        super(pointer, container, id);
    }

    @Override
    public BiometricModality getType() {
        return BiometricModality.FRICTIONRIDGE;
    }

    public Slot add(BiometricLocation location) {
        Slot slot = new Slot(MLJNI.FingerSet_add(pointer(), location.value()), location, m_o_Container);
        m_o_Slots.add(slot);
        return slot;
    }

    public static class Slot extends BiometricSlot {
        public final FingerPrintTemplate m_o_Template;

        public Slot(ByteBuffer pointer, BiometricLocation location, Item container) {
            super(pointer, location, container);
            // The template handle is read from the slot's native pointer in the constructor, so it
            // stays fixed for the slot's lifetime.
            m_o_Template = new FingerPrintTemplate(MLJNI.FingerSlot_getTemplate(pointer), container);
        }

        public FingerPrintTemplate getTemplate() {
            return m_o_Template;
        }

        @Override
        public BiometricModality getBiometry() {
            return BiometricModality.FRICTIONRIDGE;
        }

        @Override
        public BiometricTemplate getBiometricTemplate() {
            return m_o_Template;
        }
    }
}
