/*
 * Value object pairing a display color with a display time. Equality, hashing and the text form
 * all derive from exactly these two fields, so two instances with the same color and time are
 * interchangeable.
 */
package unnamed;

/**
 * An immutable class representing the display color of the illumination.
 *
 * @property displayColor the color to display
 * @property displayTime how long the color should be displayed
 */
public final class IlluminationColor
{


  @Override
  public String toString()
  {
    return new StringBuilder().append("IlluminationColor(displayColor=").append(this.displayColor).append(", displayTime=")
            .append(this.displayTime)
            .append(")")
            .toString();
  }

  @Override
  public int hashCode()
  {
    int result = 0;
    int hashCode = (result + (Integer.valueOf(this.displayColor).hashCode() * 31));
    long time = this.displayTime;
    // The long time is folded into an int by XOR of its high and low halves, as Long.hashCode
    // does. For example, color 5 with time 1000 gives 5*31 + 1000 = 1155.
    return (hashCode + ((int) (time ^ (time >>> 32))));
  }


  public IlluminationColor(int displayColor, long displayTime)
  {
    this.displayColor = displayColor;
    this.displayTime = displayTime;
  }

  @Override
  public boolean equals(Object obj)
  {
    // The int flag drops to 0 at the first field that differs, and only a flag still at 1 after
    // both checks yields true.
    int equal = 1;
    if (this != obj)
    {
      if (obj instanceof IlluminationColor)
      {
        IlluminationColor other = (IlluminationColor) obj;
        if (this.displayColor != other.displayColor)
        {
          equal = 0;
        }
        if (equal != 0)
        {
          if (this.displayTime != other.displayTime)
          {
            equal = 0;
          }
          if (equal != 0)
          {
            return true;
          }
        }
      }
      return false;
    }
    return true;
  }

  public final long displayTime;
  public final int displayColor;

}
