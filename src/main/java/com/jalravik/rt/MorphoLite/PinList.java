/*
 * Wraps a native PIN list handle. getPin and getNumPin query it through pointer(), which throws
 * IllegalStateException once delete() has cleared the handle. delete() releases the handle once
 * and is also called from finalize().
 */
package com.jalravik.rt.MorphoLite;

import java.nio.ByteBuffer;
import java.util.AbstractList;
import java.util.List;

public class PinList {

    public ByteBuffer pointer;

    public PinList(ByteBuffer ptr){
        pointer = ptr;
	}

    @Override
    public void finalize() {
        delete();
    }

	public synchronized void delete() {
		if (pointer != null) {
			MLJNI.delete_PinList(pointer);
			pointer = null;
		}
	}

	public String getPin(long index){
        return MLJNI.PinList_getPin(pointer(), index);
	}

	public long getNumPin(){
        return MLJNI.PinList_getNumPin(pointer());
	}

    /** Get the PIN as List */
	public List<String> getPins() {
		// A live view rather than a copy: every get and size call queries the native list again,
		// and size narrows the long count to int.
		return new AbstractList<String>() {
			@Override
			public String get(int index) {
				return getPin(index);
			}
			@Override
			public int size() { return (int) getNumPin(); };
		};
    }

	public static ByteBuffer pointer(PinList ptr) {
		return (ptr == null ? null : ptr.pointer());
	}

	public ByteBuffer pointer() {
		if (pointer == null) throw new IllegalStateException();
		return pointer;
	}
}
