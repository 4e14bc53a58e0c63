package unnamed;

import java.awt.Rectangle;

/** A rectangle clip; an empty one leaves nothing visible. */
class ClipRegion implements Clip {

  final Rectangle rect;

  ClipRegion(int x, int y, int w, int h) {
    rect = new Rectangle(x, y, w, h);
  }

  /** The rectangle, or null when nothing is visible. */
  @Override
  public Object getRegion() {
    return rect.isEmpty() ? null : rect;
  }

  @Override
  public Object getBaseImage() {
    return null;
  }
}
