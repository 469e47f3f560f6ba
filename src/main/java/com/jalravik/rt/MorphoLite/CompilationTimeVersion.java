package com.jalravik.rt.MorphoLite;

/**
 * This class indicates the compilation version of the MorphoLite API
 * library.
 *
 */
public class CompilationTimeVersion {

  /**
   * MorphoLite API Library Version number higher level part.
   */
  public static final int VERSION_MAJOR = 2;
  /**
   * MorphoLite API Library Version number minor level part.
   */
  public static final int VERSION_MINOR = 5;
  /**
   * MorphoLite API Library Version number low level part.
   */
  public static final int VERSION_PATCH = 2;
};
