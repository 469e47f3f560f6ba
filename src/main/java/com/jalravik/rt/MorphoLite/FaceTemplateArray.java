/*
 * Presents a native face template array as a read-only java.util.List. size() and get() ask the
 * native side on every call. Each get() builds a new FaceTemplate wrapper that names this array as
 * its container, so deleting an element never frees native memory; only the array's own delete()
 * does.
 */
package com.jalravik.rt.MorphoLite;

import java.nio.ByteBuffer;
import java.util.AbstractList;

public class FaceTemplateArray extends AbstractList<FaceTemplate> {

    //c-tor/d-tor
    public FaceTemplateArray(ByteBuffer pointer) {
      m_o_Pointer = pointer;
    }
    public ByteBuffer m_o_Pointer;
    public ByteBuffer pointer() {
      if (m_o_Pointer == null) {
        throw new java.lang.IllegalStateException();
      }
      return m_o_Pointer;
    }
    public static ByteBuffer pointer(FaceTemplateArray arg) {
      return arg == null ? null : arg.pointer();
    }

    @Override
    public int size() {
      return MLJNI.FaceTemplateArray_size(pointer());
    }

    @Override
    public FaceTemplate get(int index) {
      // Calling get twice with the same index yields two distinct wrapper objects over whatever
      // handle the native side returns.
      return new FaceTemplate(  MLJNI.FaceTemplateArray_get(pointer(), index),this);
    }
    
    
    
    /**
     * After this, size(), get() and therefore iteration throw IllegalStateException through
     * pointer().
     */
    public synchronized void delete() {

      if(m_o_Pointer != null)
        {
            MLJNI.delete_FaceTemplateArray(pointer());
        }
        m_o_Pointer = null;
    }
    public void finalize( )
    {
      delete();
    }
}
