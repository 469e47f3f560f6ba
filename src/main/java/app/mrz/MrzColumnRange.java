package app.mrz;

import java.io.Serializable;

import app.util.TextHelper;

/**
 * The [MrzColumnRange] data model class indicates a range of columns on one MRZ line.
 *
 * @property startColumn First column of the range.
 * @property endColumn Last column of the range.
 * @property line Line the range is on.
 *
 */
public class MrzColumnRange implements Serializable {

  public final int endColumn;
  public final int line;
  public final int startColumn;

  /**
   * Arguments are the start column, the end column and the line. Equal columns are allowed, so (5,
   * 5, 0) is accepted and (6, 5, 0) throws. The line is not checked.
   */
  public MrzColumnRange(int first, int second, int i3) {
    if (first > second) {
      throw new IllegalArgumentException(TextHelper.concatMixed("Parameter column: invalid value ", first,
          ": must be less than ", second));
    }
    startColumn = first;
    endColumn = second;
    line = i3;
  }

  @Override
  public String toString() {
    StringBuilder stringBuilder = TextHelper.newBuilderWithString("");
    stringBuilder.append(startColumn);
    stringBuilder.append("-");
    stringBuilder.append(endColumn);
    stringBuilder.append(",");
    stringBuilder.append(line);
    return stringBuilder.toString();
  }
}
