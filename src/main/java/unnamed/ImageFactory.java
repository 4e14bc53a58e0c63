package unnamed;

import java.awt.Image;
import java.awt.image.BufferedImage;

class ImageFactory {

  /** An off-screen picture that can be drawn on and grabbed. */
  static Image createBuffer(int w, int h) {
    return new BufferedImage(Math.max(w, 1), Math.max(h, 1), BufferedImage.TYPE_INT_RGB);
  }
}
