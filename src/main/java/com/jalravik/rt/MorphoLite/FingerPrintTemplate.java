/*
 * Wraps a native fingerprint template and forwards each query to MLJNI through its handle:
 * emptiness, binary data, format, finger position, quality and ridge spacing. Native integer codes
 * are mapped back through FingerTemplateFormat.valueOf and BiometricLocation.valueOf. A template
 * created from a MorphoLite instance owns its handle. One created with a container, as
 * FingerPrintTemplateArray.get does, leaves freeing to that container. The nested Box is a plain
 * holder of four integers.
 */
package com.jalravik.rt.MorphoLite;

import java.nio.ByteBuffer;

public class FingerPrintTemplate extends BiometricTemplate {

    /**
     * Allocates the native template using the instance's handle; with no container, delete() will
     * free it.
     */
    public FingerPrintTemplate(MorphoLite instance) {
    
        super(MLJNI.new_FingerPrintTemplate(instance.getPointer()), null);

    }

    public FingerPrintTemplate(ByteBuffer ptr, Object container) {
        super(ptr, container);
    }

    public BiometricModality getBiometry() {
        return BiometricModality.FRICTIONRIDGE;
    }

    public boolean isEmpty() {
        return MLJNI.FingerPrintTemplate_isEmpty(getPointer());
    }

    public byte[] getTemplateBuffer() {
        return MLJNI.FingerPrintTemplate_getBinaryData(getPointer());
    }

    public short getCoderQuality() {
        return MLJNI.FingerPrintTemplate_getCoderQuality(getPointer());
    }

    public FingerTemplateFormat getFormat() {
        return FingerTemplateFormat.valueOf(MLJNI.FingerPrintTemplate_getFormat(getPointer()));
    }

    public BiometricLocation getFingerPosition() {
        // A code that no BiometricLocation constant carries makes valueOf throw
        // IllegalArgumentException.
        return BiometricLocation.valueOf(MLJNI.FingerPrintTemplate_getFingerPosition(getPointer()));
    }

    public float getMeanRidgeSpacing() {
        return MLJNI.FingerPrintTemplate_getMeanRidgeSpacing(getPointer());
    }

    public boolean isCoderQualityPresent() {
        return MLJNI.FingerPrintTemplate_isCoderQualityPresent(getPointer());
    }

    public boolean isMeanRidgeSpacingPresent() {
        return MLJNI.FingerPrintTemplate_isMeanRidgeSpacingPresent(getPointer());
    }

    /**
     * Rejects null data with IllegalArgumentException before the native call; the format is passed
     * as its integer code.
     */
    public void set (byte[] in_ba_EncodedTemplate, FingerTemplateFormat in_o_Format) {

        if(in_ba_EncodedTemplate == null)
        {
            throw new IllegalArgumentException("Input Buffer should not be null ");
        }
        MLJNI.FingerPrintTemplate_set(getPointer(), in_ba_EncodedTemplate, in_o_Format.value());
  }

    /**
     * Exchanges native pointers together with their containers, so the container that owns a
     * pointer still decides on delete whether it is freed.
     */
    public void swap(FingerPrintTemplate template) {
        ByteBuffer tmp = m_o_Pointer;
        m_o_Pointer = template.m_o_Pointer;
        template.m_o_Pointer = tmp;
        Object tmpContainer = m_o_Container;
        m_o_Container = template.m_o_Container;
        template.m_o_Container = tmpContainer;
    }

    /**
     * Frees native memory only for an owned template with no container, then clears both fields,
     * so repeated calls, including the one from finalize(), do nothing.
     */
    public synchronized void delete() {

        if(m_o_Pointer != null)
        {
            if(m_o_Container == null )
            {
                MLJNI.delete_FingerPrintTemplate(m_o_Pointer, true);
            }
            m_o_Container = null;
            m_o_Pointer = null;
        }

    }

    public void finalize()
    {
    delete();
    }


    /**
     * Holds a box as center coordinates plus width and height, passed to the constructor in that
     * order.
     */
    public static class Box {

        public int centerX;
        public int centerY;
        public int width;
        public int height;

        public Box(int centerX, int centerY, int width, int height) {
            this.centerX = centerX;
            this.centerY = centerY;
            this.width = width;
            this.height = height;
        }

        public int getCenterX() {
            return centerX;
        }

        public int getCenterY() {
            return centerY;
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }
    }
}
