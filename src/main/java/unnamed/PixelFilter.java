package unnamed;

import java.awt.image.RGBImageFilter;

/**
 * Recolours a depth-1 picture: set pixels take the first colour, clear pixels the second. The
 * colours are shared with the copies the image pipeline makes.
 */
class PixelFilter extends RGBImageFilter {

  boolean passThrough = true;
  private final int[] colors = {0xffffffff, 0xff000000};

  PixelFilter() {
    canFilterIndexColorModel = true;
  }

  void apply(int rgbA, int rgbB) {
    colors[0] = 0xff000000 | rgbA;
    colors[1] = 0xff000000 | rgbB;
    passThrough = false;
  }

  /** As a stipple draws: set pixels in rgb, clear pixels left transparent. */
  void applyStipple(int rgb) {
    apply(rgb, 0);
    colors[1] = 0;
  }

  @Override
  public int filterRGB(int x, int y, int rgb) {
    return colors[(rgb & 0xffffff) != 0 ? 0 : 1];
  }
}
