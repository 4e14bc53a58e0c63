package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.io.IOException;

/** A window of the display. */
class DisplayWindow extends Drawable {

  static final int WINDOW = 1;
  /** The wildcards of a grab's modifiers and of its button or key. */
  static final int ANY_MODIFIER = 0x8000;
  static final int ANY_DETAIL = 0;

  /** The active grab. */
  static DisplayNode currentNode;
  /** The window the pointer is in. */
  static final Anchor anchor = new Anchor();
  static final DisplayWindow[] roots = new DisplayWindow[1];
  static Class<?> viewClass = LevelOverlayPanel.class;
  static final Defaults defaults = new Defaults();

  DisplayClient client;
  Drawable screen;
  int phase;
  int stage;
  int step;
  final Point origin = new Point();
  int scale;
  Colormap visualColormap;
  final Timer startTimer = new Timer();
  Timer endTimer;
  /** Events waiting to be delivered to the window's clients. */
  int pendingCount;
  int flags;
  final Nodes nodes = new Nodes();
  DisplaySurface view;
  Object treeLock;
  int modeFlags;
  int renderMode;
  Cursor cursor;
  /** The window's border, when it has one of its own colour. */
  Style style;

  DisplayWindow(int id) {
    super(id, WINDOW);
  }

  void initColors(Colormap colors) {
    this.colors = colors;
  }

  void initCursor() {
    cursor = Cursor.getDefaultCursor();
  }

  void initTimers() {
    endTimer = new Timer();
  }

  void refreshLayout() {
    markDirty(0, 0, width, height);
  }

  void setLayoutMode(int layout) {
    this.layout = layout;
  }

  public boolean contains(int x, int y) {
    return x >= 0 && y >= 0 && x < width && y < height;
  }

  DisplayNode firstNode() {
    return nodes.head;
  }

  /** Repaints the area on the window's view. */
  void markDirty(int x, int y, int w, int h) {
    if (view != null) ((Component) view).repaint(x, y, w, h);
  }

  /** Moves the pointer's effective window: a Leave event for from, an Enter event for to. */
  static void moveNode(DisplayWindow from, DisplayWindow to, int mode) throws IOException {
    if (from == to) return;
    from.pendingCount++;
    to.pendingCount++;
  }

  boolean hasThemeColors() {
    return style != null;
  }

  static class Style {
    int borderColor;
  }

  static class Anchor {
    DisplayWindow value;
  }

  static class Defaults {
    int index;
  }

  static class Timer {
    long time;
  }

  /** The passive grabs set on the window. */
  static class Nodes {
    DisplayNode head;
    Mode mode;
  }
}
