package unnamed;

import java.awt.image.RGBImageFilter;

/**
 * Recolours a depth-1 picture: set pixels take the first colour, clear pixels the second. The
 * colours are shared with the copies the image pipeline makes.
 */
class PixelFilter extends RGBImageFilter {

  boolean passThrough = true;
  private final int[] colors = {0xffffff, 0};

  PixelFilter() {
    canFilterIndexColorModel = true;
  }

  void apply(int rgbA, int rgbB) {
    colors[0] = rgbA;
    colors[1] = rgbB;
    passThrough = false;
  }

  @Override
  public int filterRGB(int x, int y, int rgb) {
    return 0xff000000 | colors[(rgb & 0xffffff) != 0 ? 0 : 1];
  }
}
