/*
 * Base for one biometric position holding a native handle, the owning Item, its location and an
 * optional Image. Callers fill the image through getImage(), push it to the native slot with
 * bindImage() and detach it with releaseImage(). Both native calls are skipped while no image has
 * been created. Subclasses supply the modality and template that bindImage() and isEmpty() rely
 * on.
 */
package com.jalravik.rt.MorphoLite;

import java.nio.ByteBuffer;

public abstract class BiometricSlot {

  public abstract BiometricModality getBiometry();
  public abstract BiometricTemplate getBiometricTemplate();
  /** Returns current position of the slot */
  public BiometricLocation getPosition() {
    return m_o_Location;
  }

  /**
   * Creates the image on first access, so calling this makes later bindImage() and releaseImage()
   * calls reach the native side.
   */
  public Image getImage() {
    if(m_o_Image == null) {
      m_o_Image = new Image();
    }
    return m_o_Image;
  }

  public BiometricSlot(ByteBuffer pointer, BiometricLocation location, Item container) {

    m_o_Image = null;
    m_o_Pointer = pointer;
    m_o_Container = container;
    m_o_Location = location;
  }
  /** Returns true if neither an image nor a template is present in the slot */
  public boolean isEmpty() {
    // An image that was never created counts as empty, so the result then depends on the template
    // alone.
    return (m_o_Image == null || m_o_Image.isEmpty()) && getBiometricTemplate().isEmpty();
  }

  public Image m_o_Image;
  public ByteBuffer m_o_Pointer;
  public ByteBuffer pointer() {
    if (m_o_Pointer == null) {
      throw new java.lang.IllegalStateException();
    }
    return m_o_Pointer;
  }

  public static ByteBuffer pointer(BiometricSlot slot) {
    return slot == null ? null : slot.pointer();
  }

  /**
   * Sends the modality code together with the image width, height, resolution and buffer, all read
   * at the time of the call.
   */
  public void bindImage () {     
    if (m_o_Image != null) {
      MLJNI.BiometricSlot_bindImage(pointer(), getBiometry().value(), m_o_Image.getWidth(), m_o_Image.getHeight(), m_o_Image.getResolution(), m_o_Image.getBuffer());
    }
  
  }

  public void releaseImage () {
    if (m_o_Image != null) {
      MLJNI.BiometricSlot_ReleaseImage(pointer());
    }
  }
  public Item m_o_Container;
  public BiometricLocation m_o_Location;


  /**
   * Clears references only: the native slot is not freed here, and pointer() throws
   * IllegalStateException afterwards.
   */
  public synchronized void delete() { 
    m_o_Pointer = null;
    m_o_Container = null;
    m_o_Image = null;
  };



  public void finalize() {
    delete();
  }
};
