/*
 * Exposes a native fingerprint template array as a read-only List whose size() and get() query the
 * native side on each call. Its elements name the array as their container, so only the array's
 * delete() frees native memory. create() works in the other direction, building a new native array
 * from Java templates.
 */
package com.jalravik.rt.MorphoLite;

import java.nio.ByteBuffer;
import java.util.AbstractList;
import java.util.List;

public class FingerPrintTemplateArray extends AbstractList<FingerPrintTemplate> {

    //c-tor/d-tor
    public FingerPrintTemplateArray(ByteBuffer pointer) {
      this.pointer = pointer;
    }
    public ByteBuffer pointer;
    public ByteBuffer pointer() {
      if (pointer == null) {
        throw new java.lang.IllegalStateException();
      }
      return pointer;
    }
    public static ByteBuffer pointer(FingerPrintTemplateArray arg) {
      return arg == null ? null : arg.pointer();
    }

    @Override
    public int size() {
      return MLJNI.FingerPrintTemplateArray_size(pointer());
    }

    @Override
    public FingerPrintTemplate get(int index) {
      return new FingerPrintTemplate(  MLJNI.FingerPrintTemplateArray_get(pointer(), index),this);
    }
    
    /**
     * Allocates a native array sized to the list, then fills slot i with the i-th template's
     * binary data and format code; only those values are passed, not the templates' handles. An
     * empty list gives a zero-size native array and skips the loop.
     */
    public static FingerPrintTemplateArray create(List<FingerPrintTemplate> l_templates)
    {
        ByteBuffer ptr = MLJNI.new_FingerPrintTemplateArray(l_templates.size());
        FingerPrintTemplateArray array = new FingerPrintTemplateArray(ptr);
        int i=0;
        for(FingerPrintTemplate t:l_templates)
        {
            MLJNI.FingerPrintTemplateArray_setTemplate(ptr, i, t.getTemplateBuffer(), t.getFormat().value());
            ++i;
        }
        return array;
    }
    
    /**
     * Frees the native array whenever a handle is held, since the array has no container, then
     * clears it so later size() or get() calls throw IllegalStateException.
     */
    public synchronized void delete() {

        if(pointer != null) {
            MLJNI.delete_FingerPrintTemplateArray(pointer);
        }
        pointer = null;
    }
    public void finalize( )
    {
      delete();
    }
}
