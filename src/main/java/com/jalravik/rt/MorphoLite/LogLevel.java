/*
 * Declares four log levels, DEBUG to ERROR, coded 0 to 3 in declaration order, with a lookup from
 * code to level.
 */
package com.jalravik.rt.MorphoLite;

/**
 * Log level.
 * 
 */
public enum LogLevel {
	DEBUG,
	INFO,
	WARNING,
	ERROR;

	LogLevel() {
		this.value = Next.next++;
	}

	LogLevel(final LogLevel e) {
		this.value = e.value;
		Next.next = this.value+1;
	}

	LogLevel(final int v) {
		this.value = v;
		Next.next = this.value+1;
	}

	// Static factory
	public static LogLevel valueOf(final int v) {
		// A negative code or one above 3 skips the shortcut, matches nothing in the scan and
		// throws.
		LogLevel[] values =
			LogLevel.class.getEnumConstants();
		// Check if we already found the value
		if (v < values.length && v >= 0 && values[v].value == v)
			return values[v];
		for (LogLevel e : values)
			if (e.value == v)
				return e;
		throw new IllegalArgumentException("No enum " +
			LogLevel.class +
			" with value " + v);
	}

	public final int value() {
		return this.value;
	}

	public final int value;

	public static class Next {
		public static int next = 0;
	}
}
