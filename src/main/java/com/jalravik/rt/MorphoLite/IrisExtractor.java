package com.jalravik.rt.MorphoLite;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * Iris Extractor that is able to perform iris extraction for the following
 * biometry : iris.
 * 
 * 
 */
public class IrisExtractor {
	/*
	 * Attributes
	 */
	// Owning MorphoLite instance.
	public final MorphoLite m_o_Instance;
	// Native pointer (opaque to Java)
	public java.nio.ByteBuffer m_o_Pointer; 

	/*
	 * Constructors
	 */
	/**
	 * Wrap a native IrisExtractor.
	 */
	public IrisExtractor(final java.nio.ByteBuffer p_o_Pointer, final MorphoLite p_o_Instance) {
		// Holding the owning instance keeps it reachable for as long as this extractor is.
		m_o_Pointer = p_o_Pointer;
		m_o_Instance = p_o_Instance;
	}

	/*
	 * Static methods
	 */
	// Get the native pointer from an IrisExtractor.
	public static java.nio.ByteBuffer pointer(final IrisExtractor p_o_IrisEx) {
		// Null maps to null, but a deleted extractor throws IllegalStateException.
		return (p_o_IrisEx == null) ? null : p_o_IrisEx.pointer();
	}

	/*
	 * Methods
	 */
	/**
	 * Delete the IrisExtractor.
	 */
	public synchronized void delete() {
		// The null check makes a second delete, such as finalize after an explicit delete, a
		// no-op.
		if (m_o_Pointer != null) {
			MLJNI.delete_IrisExtractor(pointer());
			m_o_Pointer = null; // Mark as invalid.
		}
	}

	/**
	 * Extract iris templates from a biometry and image of that biometry.
	 * 
	 * @param p_e_Biometry
	 *            Location of the iris.
	 * @param p_o_Image
	 *            Image of the iris.
	 */
	public List<IrisTemplate> extract(final BiometricLocation p_e_Biometry, final Image p_o_Image)
		throws MorphoLiteException {
		// This throws IllegalStateException once deleted. A null biometry or image throws
		// NullPointerException.
		Workaround p = MLJNI.IrisExtractor_extract2(pointer(), p_e_Biometry.value(), p_o_Image
			.getWidth(), p_o_Image.getHeight(), p_o_Image.getResolution(), p_o_Image.getBuffer());
		
		// A null native result is reported as a checked MorphoLiteException rather than returned.
		if (p == null)
			throw new MorphoLiteException("Unable to retrieve the Iris Template");
		
		// The list is backed by the native array, and every element shares the returned quality
		// vector.
		return new IrisTemplateArray(p.getBuffer(), p.getData());
	}

	// Deletion on finalize
	@Override
	public void finalize() {
		this.delete();
	}

	/*
	 * Accessors
	 */
	// Get the native pointer
	public java.nio.ByteBuffer pointer() {
		if (m_o_Pointer == null)
			throw new IllegalStateException();
		return m_o_Pointer;
	}

}
