package unnamed;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Path2D;

/** A pixmap used as a clip mask or as a stipple. */
class MaskPixmap implements Clip {

  final BaseImage image;

  MaskPixmap(BaseImage image) {
    this.image = image;
  }

  @Override
  public Object getRegion() {
    return image;
  }

  @Override
  public Object getBaseImage() {
    return image;
  }

  /** The mask's set pixels, with its origin at the drawable's. */
  Shape getShape() {
    Path2D.Float shape = new Path2D.Float();
    byte[] bits = image.getPixelData();
    for (int i = 0; i < bits.length; i++) {
      if (bits[i] != 0) shape.append(new Rectangle(i % image.width, i / image.width, 1, 1), false);
    }
    return shape;
  }
}
