/*
 * Keeps an ARGB copy of a source image in which every pixel of one chosen RGB colour gets the
 * given alpha level. update swaps the source and applyColor changes the colour and level; both
 * rebuild the copy at once. draw paints the copy when there is one, and dispose flushes it and
 * drops both images.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;

/** A copy of a picture in which the pixels of one colour take an alpha level (0 to 254). */
class ColorLevelOverlay {

  private Image source;
  private BufferedImage copy;
  /**
   * -1 matches no masked pixel, so before applyColor the copy is an unchanged ARGB copy.
   */
  private int rgb = -1;
  private int level;

  ColorLevelOverlay(Image source, int level) {
    this.source = source;
    this.level = level;
  }

  void update(Image source) {
    this.source = source;
    rebuild();
  }

  void applyColor(Color color, int level) {
    // The alpha byte is stripped, since pixels are compared on RGB alone.
    this.rgb = color.getRGB() & 0xffffff;
    this.level = level;
    rebuild();
  }

  private void rebuild() {
    int w = source == null ? -1 : source.getWidth(null);
    int h = source == null ? -1 : source.getHeight(null);
    // getWidth and getHeight return -1 while an image's size is unknown; no copy is then built and
    // draw paints nothing.
    if (w <= 0 || h <= 0) {
      copy = null;
      return;
    }
    copy = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
    copy.getGraphics().drawImage(source, 0, 0, null);
    for (int y = 0; y < h; y++) {
      for (int x = 0; x < w; x++) {
        int p = copy.getRGB(x, y);
        // Keeps the RGB and puts the level in the alpha byte: colour 0xFF0000 at level 128 becomes
        // 0x80FF0000.
        if ((p & 0xffffff) == rgb) copy.setRGB(x, y, level << 24 | rgb);
      }
    }
  }

  void draw(Graphics g, int x, int y, ImageObserver observer) {
    if (copy != null) g.drawImage(copy, x, y, observer);
  }

  void dispose() {
    if (copy != null) copy.flush();
    copy = null;
    source = null;
  }
}
