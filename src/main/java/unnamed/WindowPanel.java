package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.io.IOException;

import javax.swing.JComponent;

/** The component that shows a window's picture, inside a border. */
class WindowPanel extends JComponent implements DisplaySurface {

  int width;
  int height;
  int border;
  boolean locked;
  Image image;
  DisplayWindow host;

  WindowPanel() {
    setOpaque(true);
  }

  @Override
  public void attach(DisplayWindow host) {
    this.host = host;
    setCursor(host.cursor);
    host.view = this;
    setSize(host.width, host.height);
  }

  /** The window's size; the component is larger by the border on each side. */
  @Override
  public void setSize(int w, int h) {
    width = w;
    height = h;
    image = host == null ? null : host.getImage();
    super.setSize(w + 2 * border, h + 2 * border);
  }

  /** The window's background changed: its picture is cleared to it. */
  public void applyBackground(Color color, int w, int h, int mask, int flags) {
    setBackground(color);
    if (image == null) return;
    Graphics g = image.getGraphics();
    g.setColor(color);
    g.fillRect(0, 0, w, h);
    g.dispose();
    repaint();
  }

  /** The window is shown at its size. */
  public void placeOverlay(int w, int h, int mask, int handle) {
    setSize(w, h);
    setVisible(true);
  }

  /** The window's picture changed. */
  public void refreshOverlay() {
    repaint();
  }

  /** The window is gone: the panel leaves its parent. */
  public void release() throws IOException {
    if (getParent() != null) getParent().remove(this);
    image = null;
  }

  @Override
  public Dimension getPreferredSize() {
    return new Dimension(width + 2 * border, height + 2 * border);
  }

  @Override
  public void paintComponent(Graphics g) {
    if (image != null) g.drawImage(image, border, border, this);
  }

  public DisplayWindow getHost() {
    return host;
  }
}
