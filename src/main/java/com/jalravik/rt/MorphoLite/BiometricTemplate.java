/*
 * Abstract base for biometric templates that keeps a native handle and the object that owns it.
 * Subclasses supply emptiness, quality, modality, binary export and release. A null container
 * marks a template that frees its own native memory on delete(), as both FaceTemplate and
 * FingerPrintTemplate check.
 */
package com.jalravik.rt.MorphoLite;

import java.nio.ByteBuffer;

public abstract class BiometricTemplate {

  
  
  /**
   * @return bool true if a template is empty
  */
  public abstract boolean isEmpty();

  public abstract short getCoderQuality();

  public abstract BiometricModality getBiometry();

  public ByteBuffer m_o_Pointer;

  public BiometricTemplate(ByteBuffer pointer, Object container) {
    m_o_Pointer = pointer;
    m_o_Container = container;
  }

  /**
   * Throws IllegalStateException when no handle is held, which covers deleted templates and
   * FaceTemplate's byte-array form.
   */
  public ByteBuffer getPointer() {
    if (m_o_Pointer == null) {
      throw new java.lang.IllegalStateException();
    }
    return m_o_Pointer;
  }

  public static ByteBuffer getPointer(BiometricTemplate arg) {
    return arg == null ? null : arg.getPointer();
  }

  public Object m_o_Container;

  public abstract void delete();
  
  /**
   * @return Binary template buffer
  */
  public abstract byte[] getTemplateBuffer();
 
}
