/*
 * Immutable video dimensions plus a pixel aspect ratio, compared by all three values; the
 * two-argument constructor assumes square pixels, a ratio of 1.
 */
package unnamed;

import androidx.media3.common.util.Util;

public final class VideoSize {
  /**
   * The ratio is 1 with zero width and height; the int 1 widens to the float ratio in the
   * three-argument constructor.
   */
  public static final VideoSize UNKNOWN = new VideoSize(1, 0, 0);
  public final int width;
  public final int height;
  public final float pixelWidthHeightRatio;

  static {
    Util.intToStringMaxRadix(0);
    Util.intToStringMaxRadix(1);
    Util.intToStringMaxRadix(3);
  }

  public VideoSize(int width, int height) {
    // Delegates with ratio 1f first, matching the three-argument order of ratio, width, height.
    this(1f, width, height);
  }

  /**
   * Values are stored as given; zero or negative sizes are not rejected.
   */
  public VideoSize(float pixelWidthHeightRatio, int width, int height) {
    this.width = width;
    this.height = height;
    this.pixelWidthHeightRatio = pixelWidthHeightRatio;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    // An object of another class, or null, gives false through instanceof.
    if (o instanceof VideoSize) {
      VideoSize g = (VideoSize) o;
      return width == g.width && height == g.height && pixelWidthHeightRatio == g.pixelWidthHeightRatio;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Example: width 2, height 3 gives ((219 * 31) + 3) * 31 = 210552, then the raw ratio bits
    // are added.
    return Float.floatToRawIntBits(pixelWidthHeightRatio) + (((217 + width) * 31 + height) * 31);
  }
}
