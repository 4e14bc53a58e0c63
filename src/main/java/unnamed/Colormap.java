/*
 * Wraps a ColorModel and turns pixel values into RGB, dropping alpha.
 */
package unnamed;

import java.awt.Color;
import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;

/** A colormap: pixel values to RGB. */
class Colormap {

  /** Depth 1: 0 is opaque black, 1 white. */
  static final ColorModel defaultColorModel =
      new IndexColorModel(8, 2, new byte[] {0, -1}, new byte[] {0, -1}, new byte[] {0, -1});

  final ColorModel colorModel;

  Colormap(ColorModel colorModel) {
    this.colorModel = colorModel;
  }

  int map(int pixel) {
    // Masking removes the alpha byte; in the default model pixel 1 gives 0xFFFFFFFF, returned as
    // 0xffffff.
    return colorModel.getRGB(pixel) & 0xffffff;
  }

  Color getColor(int pixel) {
    return new Color(map(pixel));
  }
}
