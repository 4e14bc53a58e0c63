package unnamed;

/** The component that shows a window's pixels. */
interface DisplaySurface {

  void attach(DisplayWindow host);

  void setLocation(int x, int y);

  void setVisible(boolean visible);

  void requestFocus();

  boolean contains(int x, int y);
}
