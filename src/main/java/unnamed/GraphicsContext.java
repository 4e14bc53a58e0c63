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
  ImageSource pattern;
  /** The foreground pixel, under the names its readers use. */
  int setColor;
  int offsetX;
  int fill;
  /** The background pixel, likewise. */
  int clearColor;
  int offsetY;
  int colorIndex;

  void setColors(int foreground, int background) {
    setColor = offsetX = fill = foreground;
    clearColor = offsetY = colorIndex = background;
  }
}
