/*
 * Abstract base for a group of biometric slots tied to a native handle, an owning Item and a
 * numeric id; subclasses report the modality through getType().
 */
package com.jalravik.rt.MorphoLite;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public abstract class BiometricSet {

  public abstract BiometricModality getType();

  /** Returns count of memorized biometric slots */
  public long size() {
    // Counts the Java-side m_o_Slots list, so the result reflects what was added to that list
    // rather than anything queried from the native side.
    return m_o_Slots.size();
  }

  public long getId() {
    return m_l_Id;
  }

  public BiometricSet(ByteBuffer pointer, Item container, long in_l_Id) {
    m_o_Pointer = pointer;
    m_o_Container = container;
    m_l_Id = in_l_Id;
  }

  public ByteBuffer pointer() {
    if (m_o_Pointer == null) {
      throw new java.lang.IllegalStateException();
    }
    return m_o_Pointer;
  }

  public static ByteBuffer pointer(BiometricSet in_o_BiometricSet) {
    return in_o_BiometricSet == null ? null : in_o_BiometricSet.pointer();
  }

  public final ArrayList<BiometricSlot> m_o_Slots = new ArrayList<BiometricSlot>();
  public ByteBuffer m_o_Pointer;
  public Item m_o_Container;
  public long m_l_Id;


  /**
   * Drops the handle and container without any native call, after which pointer() throws
   * IllegalStateException; the slot list is left as it is.
   */
  public void delete() { 
    m_o_Pointer = null;
    m_o_Container = null;
  };



}
