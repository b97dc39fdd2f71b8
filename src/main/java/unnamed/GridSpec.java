package unnamed;

import androidx.media3.common.util.Util;

public final class GridSpec {
  /**
   * Weight is 1 with zero columns and rows; the int 1 widens to the float weight in the
   * three-argument constructor.
   */
  public static final GridSpec DEFAULT = new GridSpec(1, 0, 0);
  public final int columns;
  public final int rows;
  public final float weight;

  static {
    Util.intToStringMaxRadix(0);
    Util.intToStringMaxRadix(1);
    Util.intToStringMaxRadix(3);
  }

  public GridSpec(int columns, int rows) {
    this(1f, columns, rows);
  }

  public GridSpec(float weight, int columns, int rows) {
    this.columns = columns;
    this.rows = rows;
    this.weight = weight;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (o instanceof GridSpec) {
      GridSpec g = (GridSpec) o;
      return columns == g.columns && rows == g.rows && weight == g.weight;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Example: columns 2, rows 3 gives ((219 * 31) + 3) * 31 = 210552, then the raw weight bits
    // are added.
    return Float.floatToRawIntBits(weight) + (((217 + columns) * 31 + rows) * 31);
  }
}
