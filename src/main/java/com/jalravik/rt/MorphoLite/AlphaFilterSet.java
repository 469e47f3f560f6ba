/*
 * Wraps a native alpha filter set behind a ByteBuffer handle. The no-argument constructor
 * allocates a new native set through MLJNI. The two-argument constructor adopts a handle that a
 * container Item owns. Filters are added by passing enum codes and thresholds to native calls.
 * delete() is the release point, whether called directly or from finalize(). After it runs, every
 * call that goes through pointer() throws IllegalStateException.
 */
package com.jalravik.rt.MorphoLite;

import java.nio.ByteBuffer;

public class AlphaFilterSet {
  //c-tor/d-tor
  public AlphaFilterSet() {
    pointer = MLJNI.new_AlphaFilterSet();
  }
  
  /**
   * Adopts an existing handle; a non-null container marks the native object as owned elsewhere, so
   * delete() will not free it.
   */
  public AlphaFilterSet(ByteBuffer pointer, Item container) {
    this.pointer = pointer;
    this.container = container;
  }
  
  // pimpl
  public ByteBuffer pointer;
  public Item container;
  
  public ByteBuffer pointer() {
    if (pointer == null) {
      throw new java.lang.IllegalStateException();
    }
    return pointer;
  }
  
  /**
   * Maps a null set to a null handle for passing to native calls, but still throws
   * IllegalStateException for a set that has been deleted.
   */
  public static ByteBuffer pointer(AlphaFilterSet arg) {
    return arg == null ? null : arg.pointer();
  }  
  
  // interface
  public void addBinaryFilter(int slot_pos, BinaryOperation operation, byte[] mask) {
    MLJNI.AlphaFilterSet_addBinaryFilter(pointer(), slot_pos, operation.getValue(), mask);
  }

  public void addNumericFilter(long number, NumericOperation operation, long min_threshold,
      long max_threshold) {
    MLJNI.AlphaFilterSet_addNumericFilter(pointer(), number, operation.value(), min_threshold, max_threshold);
  }
  
  /**
   * Frees native memory only when no container owns the set, then clears both fields so a second
   * call returns at once.
   */
  public synchronized void delete() {
    if (pointer == null) {
        return;
    }
    if (container == null)  {
      MLJNI.delete_AlphaFilterSet(pointer(), true);
    }
    container = null;
    pointer = null;
  }
  
  public void finalize() {
    delete();
  }

}
