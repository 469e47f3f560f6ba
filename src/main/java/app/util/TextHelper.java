/*
 * Static helpers that join strings and numbers, either with + concatenation or by appending to a
 * StringBuilder, plus small int, long and float formulas and a null-checked fetch of a list's
 * first element. The class has no fields, so calls share no state. Builder helpers either create a
 * fresh StringBuilder or append to one the caller passes in. In the second case the caller's
 * builder stays changed after the call.
 */
package app.util;

import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;


import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;


import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;


/** Shared one-line helpers for string building, concatenation, arithmetic and small calls. */
public class TextHelper {

  /** Checks the inputs and extracts the first item of [items]. */
  public static Object getFirstChecked(LinkedList containers, String str, LinkedList items, String str2) {
    // Only containers is null-checked, with str as the message. items is read next, and
    // CollectionsKt.first throws NoSuchElementException when it is empty.
    Intrinsics.checkNotNull(containers, str);
    Object obj = CollectionsKt.first(items);
    // A present first element may itself be null, so it gets its own check with message str2.
    Intrinsics.checkNotNull(obj, str2);
    return obj;
  }

  public static String concat3(int len, String part1, String part2, String part3) {
    // len only sets the initial capacity, and the buffer grows past it as needed. A negative len
    // throws NegativeArraySizeException.
    StringBuilder buf = new StringBuilder(len);
    buf.append(part1);
    buf.append(part2);
    buf.append(part3);
    return buf.toString();
  }

  public static String concat4(int len, String part1, String part2, String part3, String part4) {
    StringBuilder buf = new StringBuilder(len);
    buf.append(part1);
    buf.append(part2);
    buf.append(part3);
    buf.append(part4);
    return buf.toString();
  }

  public static String appendClassNameTwice(Class cls, StringBuilder sb, String sepStr, String sepEnd) {
    // The returned string holds everything already in sb plus these parts. For example,
    // String.class with "<" and ">" appends "String<String>".
    sb.append(cls.getSimpleName());
    sb.append(sepStr);
    sb.append(cls.getSimpleName());
    sb.append(sepEnd);
    return sb.toString();
  }

  public static float scaledDelta(float x, float t0, float t1, float v0) {
    // With x=5, t0=2, t1=3 and v0=1, the result is (3*3)+1 = 10.
    return ((x - t0) * t1) + v0;
  }

  public static int sumInts(int a, int b, int c, int d) {
    // Int overflow wraps silently, with no exception.
    return a + b + c + d;
  }

  public static String concatWithInt(String a, int b) {
    // A null a is written as "null", as with any string concatenation.
    return a + b;
  }

  public static String concatStrIntStr(String a, int b, String c) {
    return a + b + c;
  }

  public static String concatMixed(String a, int b, String c, int d) {
    return a + b + c + d;
  }

  public static String concatUri(String a, Uri b) {
    return a + b;
  }

  public static String concatFragment(String a, Fragment b, String c) {
    return a + b + c;
  }

  public static String concatPair(String a, String b) {
    return a + b;
  }

  public static String concatTriple(String a, String b, String c) {
    return a + b + c;
  }

  public static String appendIntChar(StringBuilder sb, int i, char c) {
    // The int is written in decimal digits. sb keeps the appended text after the call.
    sb.append(i);
    sb.append(c);
    return sb.toString();
  }

  public static String appendIntString(StringBuilder sb, int i, String str) {
    sb.append(i);
    sb.append(str);
    return sb.toString();
  }

  public static String appendLongString(StringBuilder sb, long j, String str) {
    sb.append(j);
    sb.append(str);
    return sb.toString();
  }

  public static int lengthPlus(String str, int i) {
    // String.valueOf turns a null str into "null", so lengthPlus(null, 2) returns 6.
    return String.valueOf(str).length() + i;
  }

  public static String appendStringChar(StringBuilder sb, String str, char c) {
    sb.append(str);
    sb.append(c);
    return sb.toString();
  }

  public static String appendTwoStrings(StringBuilder sb, String str1, String str2) {
    sb.append(str1);
    sb.append(str2);
    return sb.toString();
  }

  public static String appendThreeStrings(StringBuilder sb, String str1, String str2, String str3) {
    sb.append(str1);
    sb.append(str2);
    sb.append(str3);
    return sb.toString();
  }

  public static StringBuilder newBuilderWithChar(char c) {
    StringBuilder buf = new StringBuilder();
    buf.append(c);
    return buf;
  }

  public static StringBuilder newSizedBuilder(int capacity, String prefix, String label, String sep, int count) {
    // With prefix "", label "items", sep "=" and count 3, the builder holds "items=3".
    StringBuilder sb = new StringBuilder(capacity);
    sb.append(prefix);
    sb.append(label);
    sb.append(sep);
    sb.append(count);
    return sb;
  }

  public static StringBuilder newBuilderWithString(String str) {
    StringBuilder sb = new StringBuilder();
    sb.append(str);
    return sb;
  }

  public static StringBuilder newBuilderMixed(String str, int i, String str2) {
    StringBuilder sb = new StringBuilder();
    sb.append(str);
    sb.append(i);
    sb.append(str2);
    return sb;
  }

  public static StringBuilder newBuilderMixedFive(String str, int i, String str2, int j, String str3) {
    StringBuilder sb = new StringBuilder();
    sb.append(str);
    sb.append(i);
    sb.append(str2);
    sb.append(j);
    sb.append(str3);
    return sb;
  }

  public static StringBuilder newBuilderPair(String str1, String str2) {
    StringBuilder sb = new StringBuilder();
    sb.append(str1);
    sb.append(str2);
    return sb;
  }

  public static StringBuilder newBuilderTriple(String str1, String str2, String str3) {
    StringBuilder sb = new StringBuilder();
    sb.append(str1);
    sb.append(str2);
    sb.append(str3);
    return sb;
  }

  public static long multiplyAddLongs(long a, long b, long c, long d) {
    // The multiplication happens before both additions, so (2, 3, 4, 5) gives 15. Long overflow
    // wraps silently.
    return (a * b) + c + d;
  }

}
