package com.jalravik.rt.MorphoLite;

import java.nio.ByteBuffer;
import java.util.AbstractList;

/**
 * This is a read-only List view over a native template array. Size and elements are fetched from
 * native code on each call.
 */
public class IrisTemplateArray extends AbstractList<IrisTemplate> {
	// Native pointer (opaque to Java)
	public java.nio.ByteBuffer m_o_Pointer;
	// Quality vector shared by the templates of the array
	public int[] m_ia_Qualities;

	public IrisTemplateArray(final java.nio.ByteBuffer p_o_Pointer) {
		m_o_Pointer = p_o_Pointer;
		m_ia_Qualities = null;
	}

	public IrisTemplateArray(final java.nio.ByteBuffer p_o_Pointer, int[] p_ia_QualitiesVector) {
		m_o_Pointer = p_o_Pointer;
		m_ia_Qualities = p_ia_QualitiesVector;
	}

	// Get the native pointer from an array.
	public static java.nio.ByteBuffer pointer(final IrisTemplateArray p_o_Array) {
		return (p_o_Array == null) ? null : p_o_Array.pointer();
	}

	/**
	 * Delete the array.
	 */
	public synchronized void delete() {
		// Fields are cleared even when already deleted. The native free runs only once.
		if (m_o_Pointer != null)
			MLJNI.delete_IrisTemplateArray(m_o_Pointer);
		m_o_Pointer = null; // Force as invalid.
		m_ia_Qualities = null;
	}

	// Deletion on finalize
	@Override
	public void finalize() {
		this.delete();
	}

	/**
	 * Get a template of the array at the index.
	 * 
	 * @param p_l_Index
	 *            Index of template.
	 * 
	 * @return Return the template at the index.
	 */
	@Override
	public IrisTemplate get(final int p_l_Index) {
		// Each call builds a new wrapper owned by this array. All wrappers share m_ia_Qualities,
		// so every element reports the same qualities.
		if (m_ia_Qualities == null)
			return new IrisTemplate(MLJNI.IrisTemplateArray_get(pointer(), p_l_Index), this);
		else 
			return new IrisTemplate(MLJNI.IrisTemplateArray_get(pointer(), p_l_Index), this, m_ia_Qualities);
	}

	/**
	 * Get the native pointer
	 * 
	 * @return Return the native pointer
	 */
	public java.nio.ByteBuffer pointer() {
		if (m_o_Pointer == null)
			throw new IllegalStateException();
		return m_o_Pointer;
	}

	/**
	 * Get the size of the array (number of templates in the array).
	 * 
	 * @return Return the size of the array.
	 */
	@Override
	public int size() {
		// This throws IllegalStateException after delete.
		return MLJNI.IrisTemplateArray_size(pointer());
	}

}
