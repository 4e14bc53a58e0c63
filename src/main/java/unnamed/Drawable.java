package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * Something that can be drawn on: a window, a pixmap or a whole screen. A screen is its own owner;
 * its windows and pixmaps name it as theirs.
 */
class Drawable extends DisplayResource {

  int width;
  int height;
  Image image;
  /** The screen this drawable belongs to. */
  Drawable owner = this;
  /** The screen's fields. */
  DisplayWindow mainFrame;
  long modified;
  int activeId;
  Colormap colors;
  long startTime;
  long endTime;
  int layout;
  int showOnStart;

  Drawable(int id, int type) {
    super(id, type);
  }

  /** The picture drawn on; a window's is made at its size when first asked for. */
  Image getImage() {
    if (image == null && width > 0 && height > 0) image = ImageFactory.createBuffer(width, height);
    return image;
  }

  Graphics2D open() {
    if (image == null) getImage();
    return image instanceof BufferedImage ? ((BufferedImage) image).createGraphics() : null;
  }

  /**
   * A Graphics set up from the GC parts the mask names (0x1 function, 0x4000 font) and its clip
   * rectangle or clip mask, or null when this cannot be drawn on.
   */
  Graphics getGraphics(GraphicsContext gc, int mask) {
    Graphics2D g = open();
    if (g == null) return null;
    Colormap map = getColorMap();
    g.setColor(map.getColor(gc.foreground));
    if ((mask & 0x1) != 0 && gc.paintMode == 10) g.setColor(Color.white);
    if ((mask & 0x1) != 0 && (gc.paintMode == 6 || gc.paintMode == 10)) g.setXORMode(Color.black);
    if ((mask & 0x4000) != 0 && gc.font != null) g.setFont(gc.font.getFont());
    if (gc.clip instanceof ClipRegion && gc.clip.getRegion() != null) g.clip((Rectangle) gc.clip.getRegion());
    if (gc.clip instanceof MaskPixmap) g.clip(((MaskPixmap) gc.clip).getShape());
    return g;
  }

  /** Ends a clipped draw; a window's pixels go out through markDirty. */
  void flush() {
  }

  Colormap getColorMap() {
    return colors != null ? colors : owner.colors;
  }

  /** Makes root the main window of this screen. */
  void attach(DisplayWindow root) {
    mainFrame = root;
    root.owner = this;
  }
}
