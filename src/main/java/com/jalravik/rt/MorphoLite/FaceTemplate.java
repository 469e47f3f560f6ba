/*
 * Represents a face template in one of two forms: backed by a native handle, or holding an encoded
 * MOC byte array with no handle. Most methods branch on whether m_ba_MocTemplate is null to choose
 * between a native call and the stored bytes. Byte arrays are cloned on the way in and out, so
 * callers never share the stored copy. swap() exchanges native handles between instances, and
 * delete() frees a handle only when no container owns it.
 */
package com.jalravik.rt.MorphoLite;

import java.nio.ByteBuffer;

public class FaceTemplate extends BiometricTemplate {


    public enum Format {
        MIMA,
        MOC
    }
    public byte[] m_ba_MocTemplate;

    //c-tor/d-tor
    public FaceTemplate() {
        // Allocates a fresh native template that this object owns, since the container is null.
        super(MLJNI.new_FaceTemplate(), null);
        m_ba_MocTemplate = null;
    }

    public  FaceTemplate(ByteBuffer ptr, Object container) {
        super(ptr, container);
        m_ba_MocTemplate = null;
    }

    /**
     * Builds the byte-array form from a copy of the input; no native object is created.
     */
    public  FaceTemplate(byte[] template) {
        super(null, null);
        m_ba_MocTemplate = template.clone();
    }

    /**
     * Accepts only Format.MOC, throwing IllegalStateException for MIMA, and stores a copy of the
     * encoded bytes.
     */
    public  FaceTemplate(Format in_eConversion, byte[] in_ba_EncodedTemplate) {
        super(null, null);
        if(in_eConversion != Format.MOC)
        {
            throw new IllegalStateException();
        }
        m_ba_MocTemplate = in_ba_EncodedTemplate.clone();

    }

    public BiometricModality getBiometry () {
      return BiometricModality.FACE;
    }

    public byte[] getTemplateBuffer () {
      if(m_ba_MocTemplate == null)
      {
        return MLJNI.FaceTemplate_getBinaryData(getPointer());
      }
      else
      {
        return m_ba_MocTemplate.clone();
      }
    }

    /**
     * The byte-array form always reports non-empty, even for a zero-length array.
     */
    public boolean isEmpty () {		
      if(m_ba_MocTemplate == null)
      {
        return MLJNI.FaceTemplate_isEmpty(getPointer());
      }
      else
      {
        return false;
      }
    }


    /**
     * Short.MIN_VALUE is returned in the byte-array form, where there is no native quality to
     * read.
     */
    public short getCoderQuality () {
      if(m_ba_MocTemplate == null)
      {
        return MLJNI.FaceTemplate_getCoderQuality(getPointer());
      }
      else
      {
        return Short.MIN_VALUE;
      }
    }

    /**
     * Frees the native template only when it has no container, then clears the handle, container
     * and byte array, so a second call does nothing.
     */
    synchronized public void delete() {

        if(m_o_Pointer != null)
        {
            if(m_o_Container == null )
            {

                MLJNI.delete_FaceTemplate(getPointer(), true);

            }
            m_o_Container = null;
            m_o_Pointer = null;
        }
        if(m_ba_MocTemplate != null)
        {
            m_ba_MocTemplate = null;
        }
    }

    /**
     * In the native form, null input is rejected before the native call. In the byte-array form,
     * the stored array is replaced by a copy and the object stays in that form.
     */
    public void set (byte[] in_ba_EncodedTemplate) {

        if(m_ba_MocTemplate == null)
        {
            if(in_ba_EncodedTemplate == null)
            {
                throw new IllegalArgumentException("Input Buffer should not be null ");
            }
          MLJNI.FaceTemplate_set(getPointer(), in_ba_EncodedTemplate);
        }
        else
        {
            m_ba_MocTemplate = in_ba_EncodedTemplate.clone();
        }

    }			

    /**
     * The byte-array form carries no eye positions, so null is returned.
     */
    public EyesPosition getEyesPositions () {
        if(m_ba_MocTemplate == null) {
          return MLJNI.FaceTemplate_getEyesPosition(getPointer());
        }
        return null;
    }

    /**
     * Swaps native pointers together with their containers. Each object keeps its own byte array,
     * so whether delete() frees the swapped pointer follows the container that came with it.
     */
    public void swap(FaceTemplate template) {
        ByteBuffer tmp = m_o_Pointer;
        m_o_Pointer = template.m_o_Pointer;
        template.m_o_Pointer = tmp;
        Object tmpContainer = m_o_Container;
        m_o_Container = template.m_o_Container;
        template.m_o_Container = tmpContainer;
    }
    
    public void finalize() {
      delete();
    }

}
