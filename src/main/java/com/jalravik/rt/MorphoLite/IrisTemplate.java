package com.jalravik.rt.MorphoLite;

import java.nio.ByteBuffer;

/**
 * Iris template. It can return information about the extracted template like
 * the quality.
 * 
 *
 */
public class IrisTemplate extends BiometricTemplate {
	/**
	 * When set, qualities are read from this array, indexed by IrisQuality.value(), instead of
	 * from native code.
	 */
	public int[] m_ia_Qualities = null;
	
	public IrisTemplate() {
		// This allocates a fresh native template with no owning instance.
		this(MLJNI.new_IrisTemplate(), null);
	}

	public IrisTemplate(final java.nio.ByteBuffer p_o_Pointer, final Object p_o_Instance) {
		super(p_o_Pointer, p_o_Instance);
	}

	public IrisTemplate(final java.nio.ByteBuffer p_o_Pointer, final Object p_o_Instance, int[] p_ia_IrisQualityVector) {
		super(p_o_Pointer, p_o_Instance);
		m_ia_Qualities = p_ia_IrisQualityVector; 
	}

	/*
	 * Internal types
	 */
	/**
	 * Enum of all iris quality values available.
	 */
	public enum IrisQuality {
		/**
		 * Global quality.
		 */
		GLOBAL,
		/**
		 * Iris focus measure.
		 */
		FOCUS,
		/**
		 * How suspicious this iris looks against fake lens image.
		 */
		FAKELENS,
		/**
		 * How suspicious this iris looks against atropine image.
		 */
		ATROPINE,
		/**
		 * How suspicious this iris looks against occlusion image.
		 */
		OCCLUSION,
		/**
		 * Pupil contrast quality indicator.
		 */
		PUPIL_CONTRAST,
		/**
		 * Pupil shape / ovality indicator.
		 */
		PUPIL_SHAPE,
		/**
		 * Sclera contrast quality indicator.
		 */
		SCLERA_CONTRAST,
		/**
		 * Gaze alignment indicator.
		 */
		GAZE_ALIGNEMENT,
		/**
		 * Dilation level estimation.
		 */
		DILATION,
		/**
		 * Interlacing proportion measure.
		 */
		INTERLACE,
		/**
		 * Pixel scattering indicator.
		 */
		GREYSCALE_LEVEL,
		/**
		 * Iris margin layout.
		 */
		MARGIN,
		/**
		 * How suspicious this iris looks against hard lens image.
		 */
		HARDLENS,
		/**
		 * Liveness score.
		 */
		LIVENESS,
		/**
		 * D gets value 15, so a quality vector needs at least 16 entries to be indexed by every
		 * constant.
		 */
		D;

		IrisQuality() {
			this.value = Next.next++;
		}

		IrisQuality(final IrisQuality e) {
			this.value = e.value;
			Next.next = this.value+1;
		}

		IrisQuality(final int v) {
			this.value = v;
			Next.next = this.value+1;
		}

		public final int value() {
			return this.value;
		}

		public final int value;

		public static class Next {
			public static int next = 0;
		}

		// Static factory
		public static IrisQuality valueOf(final int v) {
			IrisQuality[] values =
				IrisQuality.class.getEnumConstants();
			// Check if we already found the value
			if (v < values.length && v >= 0 && values[v].value == v)
				return values[v];
			for (IrisQuality e : values)
				if (e.value == v)
					return e;
			throw new IllegalArgumentException("No enum " +
				IrisQuality.class +
				" with value " + v);
		}
	}

	/*
	 * Methods
	 */
	/**
	 * Delete the template and all its datas.
	 */
	@Override
	public synchronized void delete() {
		// Native memory is freed only when there is no container; otherwise the container keeps
		// ownership. Clearing the pointer makes repeated deletes no-ops.
		if(m_o_Pointer != null) {
			if (m_o_Container == null)
				MLJNI.delete_IrisTemplate(getPointer(), true);
			m_o_Container = null;
			m_o_Pointer = null;
			m_ia_Qualities = null; 
		}
	}

	/**
	 * Deletes the template on finalization.
	 */
	@Override
	public void finalize() {
		this.delete();
	}

	/**
	 * Get the biometry of the template.
	 * 
	 * @return Return the biometry: IRIS.
	 */
	@Override
	public BiometricModality getBiometry() {
		return BiometricModality.IRIS;
	}

	/**
	 * Get the quality of the template given by the coder.
	 * 
	 * @return Return the quality.
	 */
	@Override
	public short getCoderQuality() {
		// Coder quality is the GLOBAL component, narrowed to short.
		return getQuality(IrisQuality.GLOBAL);
	}

	/**
	 * Get one quality component.
	 * 
	 * @param p_e_Quality
	 *            One subquality at a time, see iris quality.
	 * 
	 * @return Return the quality specifyied.
	 */
	public short getQuality(final IrisQuality p_e_Quality) {
		// The native value or array entry is narrowed to short. A negative result means the
		// component was not computed, as hasQuality reports.
		return (short) ((m_ia_Qualities == null) ? MLJNI
			.IrisTemplate_getQuality(getPointer(), p_e_Quality.value()) : m_ia_Qualities[p_e_Quality.value()]);
	}

	/**
	 * Get the binary data of the template.
	 * 
	 * @return Return the binary data.
	 */
	@Override
	public byte[] getTemplateBuffer() {
		return MLJNI.IrisTemplate_getBinaryData(getPointer());
	}

	/**
	 * Check if the template has a quality component that is defined for one
	 * quality value.
	 * 
	 * @param p_e_Quality
	 *            One subquality at a time, see iris quality.
	 * 
	 * @return Return true if the quality is successfully computed for the iris
	 *         quality corresponding to input value.
	 */
	public boolean hasQuality(final IrisQuality p_e_Quality) {
		// This follows the same source choice as getQuality: a negative value means the component
		// is absent.
		return (m_ia_Qualities == null) ? (MLJNI
			.IrisTemplate_getQuality(getPointer(), p_e_Quality.value()) >= 0) : (m_ia_Qualities[p_e_Quality.value()] >= 0);
	}

	/**
	 * Check if the template is empty.
	 * 
	 * @return Return true if the template is empty.
	 */
	@Override
	public boolean isEmpty() {
		return MLJNI.IrisTemplate_isEmpty(getPointer());
	}

	/**
	 * Set the binary data of the template.
	 * 
	 * @param p_ba_TemplateBuffer
	 *            Binary data of the template.
	 */
	public void set(final byte[] p_ba_TemplateBuffer) {
		// Null is rejected before reaching native code.
		if (p_ba_TemplateBuffer == null)
			throw new IllegalArgumentException("Input Buffer should not be null ");
		MLJNI.IrisTemplate_set(getPointer(), p_ba_TemplateBuffer);
	}

	/**
	 * Swap the templates.
	 * 
	 * @param p_o_Template
	 *            Template to swap with.
	 */
	public void swap(final IrisTemplate p_o_Template) {
		// The native pointers are exchanged with their containers. Quality vectors stay with their
		// original objects.
		java.nio.ByteBuffer l_o_TmpPtr = this.m_o_Pointer;
		this.m_o_Pointer = p_o_Template.m_o_Pointer;
		p_o_Template.m_o_Pointer = l_o_TmpPtr;
		Object l_o_TmpContainer = this.m_o_Container;
		this.m_o_Container = p_o_Template.m_o_Container;
		p_o_Template.m_o_Container = l_o_TmpContainer;
	}
}
