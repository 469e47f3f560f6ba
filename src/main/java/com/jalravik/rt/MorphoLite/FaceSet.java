/*
 * Java view of a native set of face templates. add asks the native bridge to create a slot at a
 * biometric location, wraps the returned handle in a Slot and records it in the inherited slot
 * list. Each Slot fetches its native template handle once, when it is built, and exposes it as a
 * FaceTemplate under the shared container item.
 */
package com.jalravik.rt.MorphoLite;

import java.nio.ByteBuffer;

/**
 * The face templates of one registration (Registration.addFaceSet). add(location) makes a slot
 * whose template is filled with set(...). Written from its callers (Registration,
 * unnamed.MorphoBioMatcher).
 */
public class FaceSet extends BiometricSet {
    public FaceSet(ByteBuffer pointer, Item container, long id) {
        super(pointer, container, id);
    }

    @Override
    public BiometricModality getType() {
        return BiometricModality.FACE;
    }

    /**
     * Each call appends a new Slot object on the Java side, even for a location already used.
     */
    public Slot add(BiometricLocation location) {
        Slot slot = new Slot(MLJNI.FaceSet_add(pointer(), location.value()), location, m_o_Container);
        m_o_Slots.add(slot);
        return slot;
    }

    public static class Slot extends BiometricSlot {
        public final FaceTemplate m_o_Template;

        public Slot(ByteBuffer pointer, BiometricLocation location, Item container) {
            super(pointer, location, container);
            m_o_Template = new FaceTemplate(MLJNI.FaceSlot_getTemplate(pointer), container);
        }

        public FaceTemplate getTemplate() {
            return m_o_Template;
        }

        @Override
        public BiometricModality getBiometry() {
            return BiometricModality.FACE;
        }

        @Override
        public BiometricTemplate getBiometricTemplate() {
            return m_o_Template;
        }
    }
}
