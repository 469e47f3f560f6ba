package unnamed;

/**
 * Values of the Uri match cases; a value minus one is the code registered in the UriMatcher.
 */
public final class LevelValues
{
  public static final int VALUE_1 = 1;
  public static final int VALUE_2 = 2;
  public static final int VALUE_3 = 3;
  public static final int VALUE_4 = 4;
  public static final int VALUE_5 = 5;

  public static final int[] VALUES = new int[]{1, 2, 3, 4, 5};

  public static int[] values()
  {
    // A copy is returned so callers such as ContentUriMatcher cannot alter the shared VALUES
    // array.
    return VALUES.clone();
  }

  protected LevelValues()
  {
  }
}
