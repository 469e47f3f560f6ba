/*
 * Gives each fingerprint template format an integer code and maps a code back to its constant;
 * codes run in declaration order, each restarting one past the previous explicitly numbered
 * constant.
 */
package com.jalravik.rt.MorphoLite;

public enum FingerTemplateFormat {
	// All formats supports by ML Sources
	ANSI_378,
	MINEX_A,
	ALVONOR,
	ISO_19794_2,
	ISO_19794_2_NS,
	ISO_19794_2_CS,
	DIN_V66400_CS,
	ILO_FMR,
	GA_774,
	ANSI_378_2009,
	ISO_19794_2_2011,
	/**
	 * Jumps the code to 4096, so PKMAT, PKCOMPV2 and PKLITE become 4097 to 4099.
	 */
	CFV(4*1024),
	PKMAT,
	PKCOMPV2,
	PKLITE,
	/**
	 * Takes 8192, so PKCOMPV1, PKMAT_NORM and PKCOMPV2_NORM become 8193 to 8195.
	 */
	BIOSCRYPT(8*1024),
	PKCOMPV1,
	PKMAT_NORM,
	PKCOMPV2_NORM;

	FingerTemplateFormat() {
	  value = Next.next++;
	}

	FingerTemplateFormat(final FingerTemplateFormat e) {
	  this.value = e.value;
	  Next.next = this.value+1;
	}

	FingerTemplateFormat(final int v) {
	  this.value = v;
	  Next.next = this.value+1;
	}

	public final int value() {
	  return this.value;
	}

	public final int value;

	/**
	 * Enum constructors may not read the enum's own non-constant static fields, so the counter
	 * lives in this nested class.
	 */
	public static class Next {
	  public static int next = 0;
	}

	public static FingerTemplateFormat valueOf(final int v) {
	  FingerTemplateFormat[] values =
	    FingerTemplateFormat.class.getEnumConstants();
	  //Check if we already found the value
	  if (v < values.length && v >=0 && values[v].value == v)
	    return values[v];
	  // Codes such as 4097 exceed the array length and are found here by scanning.
	  for (FingerTemplateFormat e : values)
	    if (e.value == v)
	      return e;
	  throw new IllegalArgumentException("No enum " +
	                                     FingerTemplateFormat.class +
	                                     " with value " + v);

	}
}
