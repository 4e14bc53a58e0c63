package unnamed;

/**
 * A graphics context: the state the drawing requests and Drawable.getGraphics read.
 */
class GraphicsContext {

  static final int COPY = 3;

  Clip clip;
  int paintMode = COPY;
  FontInfo font;
  int lineWidth;
  /** Bits 192: fill style, 64 stippled, 128 and 192 tiled. */
  int flags;
  BaseImage tile;
  MaskPixmap pattern;
  /** The foreground pixel. */
  int foreground;
  /** The background pixel. */
  int background;

  void setColors(int foreground, int background) {
    this.foreground = foreground;
    this.background = background;
  }
}
