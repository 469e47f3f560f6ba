/*
 * Lists four image rotations, coded 0 to 3 in declaration order, with a lookup from code to
 * constant.
 */
package com.jalravik.rt.MorphoLite;

public enum ImageOrientation {
	IMAGE_ORIENTATION_0,
	IMAGE_ORIENTATION_90,
	IMAGE_ORIENTATION_180,
	IMAGE_ORIENTATION_270;

	ImageOrientation() {
		this.value = Next.next++;
	}

	ImageOrientation(final int v) {
		this.value = v;
		Next.next = this.value+1;
	}

	/**
	 * Codes 0 to 3 return through the index shortcut; any other code falls through the scan to
	 * IllegalArgumentException.
	 */
	public static ImageOrientation toEnum(final int v) {
		ImageOrientation[] values =
			ImageOrientation.class.getEnumConstants();
		//Check if we already found the value
		if (v < values.length && v >=0 && values[v].value == v)
			return values[v];
		for (ImageOrientation e : values)
			if (e.value == v)
				return e;
		throw new IllegalArgumentException("No enum " +
			ImageOrientation.class +
			" with value " + v);
	}

	public final int getValue() {
		return value;
	}

	public final int value;

	public static class Next {
		public static int next = 0;
	}
}
