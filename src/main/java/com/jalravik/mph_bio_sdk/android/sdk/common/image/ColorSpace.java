package com.jalravik.mph_bio_sdk.android.sdk.common.image;

/**
 * Each constant carries a fixed numeric code in value. Code that exchanges color spaces as
 * integers should use value rather than ordinal(), so reordering the constants does not change the
 * codes.
 */
public enum ColorSpace {

  /**
   * 8 bits per pixel (bpp), one sample per pixel (luminance).
   */
  Y8(0),

  /**
   * 16 bits per pixel (bpp), little endian, one sample per pixel (luminance).
   */
  Y16LE(1),

  /**
   * 24 bits per pixel (bpp), 8 bits per sample in packed format, three samples per pixel ordered B,
   * G, R.
   */
  BGR24(2),

  /**
   * 24 bits per pixel (bpp), 8 bits per sample in packed format, three samples per pixel ordered R,
   * G, B.
   */
  RGB24(3),

  /**
   * 32 bits per pixel (bpp), 8 bits per sample in packed format, four samples per pixel ordered R,
   * G, B, A.
   */
  RGBA32(4),

  /**
   * 12 bits per pixel (bpp), 8 bits per sample semi planar format, two planes:
   *
   * <ul>
   *   <li>Plane 0: Y, one sample per pixel
   *   <li>Plane 1: U, V, 2x2 pixels per sample (= U component followed by V component)
   * </ul>
   */
  NV12(5),

  /**
   * 12 bits per pixel (bpp), 8 bits per sample semi planar format, two planes:
   *
   * <ul>
   *   <li>Plane 0: Y, one sample per pixel
   *   <li>Plane 1: V, U, 2x2 pixels per sample (= V component followed by U component)
   * </ul>
   */
  NV21(6),

  /**
   * 24 bits per pixel (bpp), 8 bits per sample planar format, three planes:
   *
   * <ul>
   *   <li>Plane 0: Y
   *   <li>Plane 1: U
   *   <li>Plane 2: V
   * </ul>
   */
  YUV444(7),

  /**
   * 32 bits per pixel (bpp), 8 bits per sample in packed format, four samples per pixel ordered A,
   * Y, U, V.
   */
  AYUV444(8),

  A8Y8(9);
  /**
   * The codes run from 0 to 9 in declaration order and currently equal ordinal(). Keep them unique
   * when adding constants.
   */
  public final int value;

  ColorSpace(int value) {
    this.value = value;
  }
}
