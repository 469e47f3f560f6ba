package com.jalravik.rt.MorphoLite;

import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.LinkedHashMap;

import lombok.SneakyThrows;

/**
 * 
 * An Item stores registrations under a pin.
 * 
 */
public class Item {

	/*
	 * Attributes
	 */
	// the filterset own by the Item
	public AlphaFilterSet m_o_AlphaFilterSet; 
	// String name of the Item
	public final String m_o_Pin;                
	// A map of registrations
	public LinkedHashMap<Long, Registration> m_o_Registrations = new LinkedHashMap<Long, Registration>(); 
	// Native pointer (opaque to Java)
	public java.nio.ByteBuffer m_o_Pointer;           

	/*
	 * Constructors
	 */
	/**
	 * Create an empty Item with an associated name.
	 * 
	 * @param p_o_Pin
	 *            String name of the Item
	 */
	public Item(final String p_o_Pin) {
		// The native item is created before the pin is stored. If native creation throws, no Item
		// exists.
		m_o_Pointer = MLJNI.new_Item(p_o_Pin);
		m_o_Pin = p_o_Pin;
	}

	/*
	 * Static methods
	 */
	// Get the native pointer from an Item.
	public static java.nio.ByteBuffer pointer(final Item p_o_Item) {
		return (p_o_Item == null) ? null : p_o_Item.pointer();
	}

	/*
	 * Methods
	 */
	/**
	 * Add a new registration a Item index and an associated index to the
	 * registration.
	 * 
	 * @param p_l_Index
	 *            id of the registration to add
	 * 
	 * @return Return the registration added
	 */
	public Registration addRegistration(final long p_l_Index) {
		// A duplicate index replaces the map entry but keeps its original insertion position.
		Registration reg = new Registration(MLJNI.Item_addRegistration(pointer(), p_l_Index),
			p_l_Index, this);

		m_o_Registrations.put(p_l_Index, reg);
		return reg;
	}

	/**
	 * Bind the images of all slots; on failure the images are released.
	 */
	@SneakyThrows
	public void bindImages() {
		// On any failure, every slot's image is released, including slots not yet bound. The error
		// is then rethrown wrapped. @SneakyThrows lets MorphoLiteException escape without a throws
		// clause.
		try {
			for (Registration r : m_o_Registrations.values())
				for (BiometricSet s : r.sets.values())
					for (BiometricSlot bs : s.m_o_Slots)
						bs.bindImage();
		}
		catch (Throwable error) {
			releaseImages();

			throw new MorphoLiteException("Item.bindImages failed", error);
		}
	}

	/**
	 * Delete the item.
	 */
	public synchronized void delete() {
		// After delete, pointer() throws IllegalStateException, so addRegistration and
		// getAlphaFilters fail.
		if (m_o_Pointer != null) {
			MLJNI.delete_Item(pointer());
			m_o_Pointer = null; // Mark as invalid.
		}
	}

	/**
	 * Deletes the item on finalization.
	 */
	@Override
	public void finalize() {
		this.delete();
	}

	/**
	 * Find a registration by its id in the Item.
	 * 
	 * @param p_l_Index
	 *            id of the registration.
	 * 
	 * @return Return the registration if found
	 */
	public Registration findRegistrationById(final long p_l_Index) {
		// This returns null when no registration has that id.
		if (m_o_Registrations.containsKey(p_l_Index))
			return m_o_Registrations.get(p_l_Index);
		return null;
	}

	/**
	 * Get filterset of the Item.
	 * 
	 * @return Return the filterset of the Item.
	 */
	public AlphaFilterSet getAlphaFilters() {
		// The filter set is created on first call, and the same wrapper is returned afterwards.
		if (m_o_AlphaFilterSet == null)
			m_o_AlphaFilterSet = new AlphaFilterSet(MLJNI.Item_getAlphaFilters(pointer()), this);

		return m_o_AlphaFilterSet;
	}

	/**
	 * Get the number of registrations in the Item.
	 * 
	 * @return Return the number of registrations.
	 */
	public long getNbRegistrations() {
		return m_o_Registrations.size();
	}

	/**
	 * Get the pin (name) of the Item.
	 * 
	 * @return Return the pin
	 */
	public String getPin() {
		return m_o_Pin;
	}

	/**
	 * Get a registration by its index in the Item.
	 * 
	 * @param p_l_Index
	 *            Index of the registration.
	 * 
	 * @return Return the registration if found
	 */
	public Registration getRegistration(final long p_l_Index) {
		// The argument is a position in insertion order, not a registration id. For example, after
		// adding ids 7 then 3, position 1 returns id 3. Out-of-range positions return null.
		long l_l_Index = 0;
		
		for (Registration reg : m_o_Registrations.values()) {						
			if(l_l_Index++ == p_l_Index)
				return reg;
		}
		return null;
	}

	/**
	 * Get the native pointer
	 */
	public java.nio.ByteBuffer pointer() {
		if (m_o_Pointer == null)
			throw new IllegalStateException();
		return m_o_Pointer;
	}

	/**
	 * Release the images from this Item.
	 */
	public void releaseImages() {
		for (Registration r : m_o_Registrations.values())
			for (BiometricSet s : r.sets.values())
				for (BiometricSlot bs : s.m_o_Slots)
					bs.releaseImage();
	}
}
