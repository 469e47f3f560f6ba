package com.jalravik.rt.MorphoLite;

/**
 * Low bpp image (encoded as one byte-per-pixel).
 * 
 */
public class Image {
	/*
	 * Attributes
	 */
	public byte[] m_ba_ImageBuffer;				// Buffer
	/**
	 * This is fixed to HL_Mono for every image. Every constructor ignores its color space
	 * argument.
	 */
	public final HLColorSpace m_o_ColorSpace = HLColorSpace.HL_Mono;	// Color space
	public long m_l_Width;						// Width
	public long m_l_Height;						// Height
	public float m_f_Resolution;					// Resolution

	/**
	 * Format of the pixels.
	 * 
	 * Color spaces.
	 */
	public enum HLColorSpace {
		/** Monochrome (gray scaled). */
		HL_Mono;
		/*
		 * Implementation and I/O facility.
		 */

		// Instance management
		HLColorSpace() {
			// HL_Mono takes the counter's first value, 0.
			this.value = Next.next++;
		}

		HLColorSpace(final HLColorSpace e) {
			this.value = e.value;
			Next.next = this.value + 1;
		}

		HLColorSpace(final int v) {
			this.value = v;
			Next.next = this.value + 1;
		}

		// Static factory
		public static HLColorSpace valueOf(final int v) {
			// Only 0 maps to a constant. Any other value throws IllegalArgumentException.
			final HLColorSpace[] values = HLColorSpace.class.getEnumConstants();
			// Check if we already found the value
			if (v < values.length && v >= 0 && values[v].value == v)
				return values[v];
			for (final HLColorSpace e : values)
				if (e.value == v)
					return e;
			throw new IllegalArgumentException("No enum " + HLColorSpace.class + " with value " + v);
		}

		public final int value() {
			return this.value;
		}

		// Representation
		public final int value;

		// Counter for automatic values impl.
		public static class Next {
			public static int next = 0;
		}
	}

	/*
	 * Constructors
	 */
	/**
	 * Empty image.
	 */
	public Image() {
	}

	/**
	 * Empty image. The color space is always HL_Mono.
	 * 
	 * @param p_e_ColorSpace
	 *            Color space.
	 */
	public Image(final HLColorSpace p_e_ColorSpace) {
	}

	/**
	 * Create image from parameters. The color space is always HL_Mono.
	 * 
	 * @param p_e_ColorSpace
	 *            Color space.
	 * @param p_l_Width
	 *            Width of the image.
	 * @param p_l_Height
	 *            Height of the image.
	 * @param p_f_Res
	 *            Resolution of the image.
	 */
	public Image(final HLColorSpace p_e_ColorSpace, final long p_l_Width, final long p_l_Height,
		final float p_f_Res) {
		// No buffer is allocated here. m_ba_ImageBuffer stays null until setBuffer or initialize
		// supplies one.
		m_l_Width = p_l_Width;
		m_l_Height = p_l_Height;
		m_f_Resolution = p_f_Res;
	}

	/**
	 * Create image from parameters.
	 * 
	 * @param p_e_ColorSpace
	 *            Color space.
	 * @param p_l_Width
	 *            Width of the image.
	 * @param p_l_Height
	 *            Height of the image.
	 * @param p_f_Res
	 *            Resolution of the image.
	 * @param p_ba_Buffer
	 * 			  Buffer of the image from pixels.
	 */
	public static Image create(final HLColorSpace p_e_ColorSpace, final long p_l_Width,
		final long p_l_Height, final float p_f_Res, final byte[] p_ba_Buffer) {
		// One byte per pixel, so the length must be exactly width times height. For example, 640 x
		// 480 needs 307200 bytes. A null buffer throws NullPointerException here.
		if (p_ba_Buffer.length != (p_l_Width * p_l_Height))
			throw new IllegalArgumentException("Invalid input buffer size");
		Image image = new Image(p_e_ColorSpace, p_l_Width, p_l_Height, p_f_Res);
		// The array is stored as given, not copied. Later writes by the caller show through this
		// image.
		image.setBuffer(p_ba_Buffer);
		
		return image;
	}
	
	/*
	 * Methods
	 */
	/**
	 * Delete the image (clear data).
	 */
	public void delete() {
		// Zeroing both dimensions makes isEmpty return true after delete.
		m_ba_ImageBuffer = null;
		m_l_Width = 0;
		m_l_Height = 0;
		m_f_Resolution = 0;
	}

	/**
	 * Get the buffer of the image (array of byte, with one byte per pixel).
	 * 
	 * @return Return the buffer.
	 */
	public byte[] getBuffer() {
		return m_ba_ImageBuffer;
	}

	/**
	 * Get the color space of the image.
	 * 
	 * @return Return the color space of the image: HL_Mono.
	 */
	public HLColorSpace getColorSpace() {
		return m_o_ColorSpace;
	}

	/**
	 * Get the height of the image.
	 * 
	 * @return Return the height.
	 */
	public long getHeight() {
		return m_l_Height;
	}

	/**
	 * Get the resolution of the image.
	 * 
	 * @return Return the resolution.
	 */
	public float getResolution() {
		return m_f_Resolution;
	}

	/**
	 * Get the stride of the image.
	 * 
	 * @return Return the stride.
	 */
	public int getStride() {
		// Rows have no padding, so stride equals width. The int cast truncates widths beyond the
		// int range.
		return (int)getWidth();
	}

	/**
	 * Get the width of the image.
	 * 
	 * @return Return the width.
	 */
	public long getWidth() {
		return m_l_Width;
	}

	/**
	 * Initialize the image with parameters.
	 * 
	 * @param p_e_ColorSpace
	 *            Color space.
	 * @param p_l_Width
	 *            Width of the image.
	 * @param p_l_Height
	 *            Height of the image.
	 * @param p_f_Res
	 *            Resolution of the image.
	 * @param p_ba_Buffer
	 * 				Buffer to set.
	 */
	public void initialize(final HLColorSpace p_e_ColorSpace, final long p_l_Width,
		final long p_l_Height, final float p_f_Res, final byte[] p_ba_Buffer) {
		m_l_Width = p_l_Width;
		m_l_Height = p_l_Height;
		m_f_Resolution = p_f_Res;
		// Unlike setBuffer, there is no length check here. The buffer and dimensions are stored as
		// given.
		m_ba_ImageBuffer = p_ba_Buffer;
	}

	/**
	 * Check is the image is empty.
	 * 
	 * @return Return true if image have also a width and an height at zero.
	 */
	public boolean isEmpty() {
		// Only both dimensions at zero count as empty. The buffer is not consulted.
		return m_l_Width == 0 && m_l_Height == 0;
	}

	/**
	 * Set the buffer of the image, the memory is managed by the image.
	 * 
	 * @param p_ba_Buffer
	 *            Buffer to set.
	 */
	public void setBuffer(final byte[] p_ba_Buffer) {
		// The check uses the current dimensions, so they must be set before the buffer.
		if (p_ba_Buffer.length != (m_l_Width * m_l_Height))
			throw new IllegalArgumentException("Invalid input buffer size");
		m_ba_ImageBuffer = p_ba_Buffer;
	}

	/**
	 * Set the resolution of the image.
	 * 
	 * @param p_f_Res
	 *            Resolution to set.
	 */
	public void setResolution(final float p_f_Res) {
		m_f_Resolution = p_f_Res;
	}

	/**
	 * Swap the images.
	 * 
	 * @param i
	 *            Image to swap with.
	 */
	public void swap(final Image i) {
		// The color space is not exchanged, because both images are always HL_Mono.
		final long p_l_Width = m_l_Width;
		final long p_l_Height = m_l_Height;
		final float p_f_Res = m_f_Resolution;
		final byte[] p_A_Buffer = m_ba_ImageBuffer;

		m_l_Width = i.m_l_Width;
		m_l_Height = i.m_l_Height;
		m_f_Resolution = i.m_f_Resolution;
		m_ba_ImageBuffer = i.m_ba_ImageBuffer;

		i.m_l_Width = p_l_Width;
		i.m_l_Height = p_l_Height;
		i.m_f_Resolution = p_f_Res;
		i.m_ba_ImageBuffer = p_A_Buffer;
	}
}
