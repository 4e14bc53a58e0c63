package unnamed;

/** A pixmap whose buffer can grow or shrink. */
interface Resizable {

  void resize(int w, int h);

  int getWidth();

  int getHeight();

  void setSurface(Colormap surface);
}
