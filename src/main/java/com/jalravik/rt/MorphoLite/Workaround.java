package com.jalravik.rt.MorphoLite;

import java.nio.ByteBuffer;

/**
 * Holds two values returned together:<br>
 * a bytebuffer containing the handle and an array of int<br>
 * containing other data
 * */
public class Workaround {
	/**
	 * Both references are stored as given. Neither the buffer nor the array is copied.
	 */
	public Workaround(ByteBuffer p_o_Buffer, int[] p_iA_Extra) {
		m_o_Buffer = p_o_Buffer;
		m_ia_Extra = p_iA_Extra;
	}

	public ByteBuffer getBuffer() {
		return m_o_Buffer;
	}

	public int[] getData() {
		return m_ia_Extra;
	}

	public ByteBuffer m_o_Buffer;
	public int[] m_ia_Extra;
}
