/*
 * Java view of a native set of iris templates. add creates a slot at a location through the bridge
 * and keeps the wrapper in the inherited slot list. Each Slot resolves its IrisTemplate handle
 * once, when it is built, under the set's container item.
 */
package com.jalravik.rt.MorphoLite;

import java.nio.ByteBuffer;

/**
 * The iris templates of one registration (Registration.addIrisSet). add(location) makes a slot
 * whose template is filled with set(...). Written from its callers (Registration,
 * unnamed.MorphoBioMatcher).
 */
public class IrisSet extends BiometricSet {
    public IrisSet(ByteBuffer pointer, Item container, long id) {
        super(pointer, container, id);
    }

    @Override
    public BiometricModality getType() {
        return BiometricModality.IRIS;
    }

    /**
     * location.value() is the number passed to native code. The pointer that comes back becomes
     * the new slot's handle.
     */
    public Slot add(BiometricLocation location) {
        Slot slot = new Slot(MLJNI.IrisSet_add(pointer(), location.value()), location, m_o_Container);
        m_o_Slots.add(slot);
        return slot;
    }

    public static class Slot extends BiometricSlot {
        public final IrisTemplate m_o_Template;

        public Slot(ByteBuffer pointer, BiometricLocation location, Item container) {
            super(pointer, location, container);
            // Built in the constructor, so getTemplate and getBiometricTemplate return the same
            // object every time.
            m_o_Template = new IrisTemplate(MLJNI.IrisSlot_getTemplate(pointer), container);
        }

        public IrisTemplate getTemplate() {
            return m_o_Template;
        }

        @Override
        public BiometricModality getBiometry() {
            return BiometricModality.IRIS;
        }

        @Override
        public BiometricTemplate getBiometricTemplate() {
            return m_o_Template;
        }
    }
}
