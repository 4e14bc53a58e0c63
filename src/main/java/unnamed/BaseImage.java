package unnamed;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.DirectColorModel;
import java.awt.image.IndexColorModel;
import java.awt.image.MemoryImageSource;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.io.IOException;

/**
 * A pixmap. Below depth 16 its pixels are one byte each in pixelBytes, shown through a
 * MemoryImageSource; a 16-bit pixmap (Rgb565Image) keeps its own buffers and an off-screen picture.
 */
class BaseImage extends Drawable {

  byte depth;
  Colormap surface;
  int imageWidth;
  int imageHeight;
  byte[] pixelBytes;
  byte[] data;
  byte[] mask;
  MemoryImageSource memoryImageSource;
  MemoryImageSource memorySource;
  Image imageSource;
  Graphics graphics;
  boolean trackState;
  int mode;
  boolean stale;
  long lastUpdate;
  int[] grabBuffer = new int[0];
  int useCount;

  BaseImage(int id, Drawable drawable, int width, int height, byte depth) {
    super(id, PIXMAP);
    this.width = imageWidth = width;
    this.height = imageHeight = height;
    this.depth = depth;
    owner = drawable.owner;
    surface = depth == 1 ? new Colormap(Colormap.defaultColorModel)
        : depth == 16 ? new Colormap(new DirectColorModel(16, 0xf800, 0x7e0, 0x1f)) : drawable.getColorMap();
    if (depth != 16) {
      getPixelData();
      imageSource = image = Toolkit.getDefaultToolkit().createImage(memoryImageSource);
    }
  }

  byte[] getPixelData() {
    if (pixelBytes == null) {
      pixelBytes = new byte[width * height];
      createMemoryImage();
    }
    return pixelBytes;
  }

  void createMemoryImage() {
    memoryImageSource = new MemoryImageSource(width, height, surface.colorModel, pixelBytes, 0, width);
    memoryImageSource.setAnimated(true);
  }

  void createImageSource() {
    createMemoryImage();
  }

  @Override
  Image getImage() {
    return image;
  }

  Image getCurrentImage() {
    return image;
  }

  Image getImage(DisplayWindow frame) {
    return getImage();
  }

  Image updateImage(DisplayWindow frame, GraphicsContext gc) {
    return getImage(frame);
  }

  Image getImageRegion(DisplayWindow frame, GraphicsContext gc, int x, int y, int w, int h) {
    updateImage(frame, gc);
    return getRegionImage(gc, x, y, w, h);
  }

  Image getRegionImage(GraphicsContext gc, int x, int y, int w, int h) {
    return getImage();
  }

  Image drawRegion(DisplayWindow frame, int foreground, int background) {
    return getImage();
  }

  /** The buffer was replaced: the picture takes the new one. */
  void rebuildImage() {
    imageSource = image = Toolkit.getDefaultToolkit().createImage(memoryImageSource);
  }

  /** Pushes the buffer to the picture. */
  void refresh() {
    MemoryImageSource source = memorySource != null ? memorySource : memoryImageSource;
    if (source != null) source.newPixels();
  }

  /** An area was drawn on: bring buffer and picture together. */
  void invalidate(int x, int y, int w, int h) {
    w = Math.min(x + w, width) - Math.max(x, 0);
    h = Math.min(y + h, height) - Math.max(y, 0);
    if (w > 0 && h > 0) readPixelsFromImage(Math.max(x, 0), Math.max(y, 0), w, h);
  }

  /** Below depth 16 the drawing went into the buffer itself, so it only has to be shown. */
  void readPixelsFromImage(int x, int y, int w, int h) {
    refresh();
  }

  @Override
  void flush() {
    refresh();
  }

  @Override
  Colormap getColorMap() {
    return surface;
  }

  /**
   * Draws straight into the byte buffer when the pixmap has no off-screen picture; an off-screen
   * picture is first brought up to the pixels put into it.
   */
  @Override
  Graphics2D open() {
    if (image instanceof BufferedImage) {
      updateImage(owner.mainFrame, null);
      return super.open();
    }
    if (pixelBytes == null || !(surface.colorModel instanceof IndexColorModel)) return null;
    WritableRaster raster = Raster.createInterleavedRaster(new DataBufferByte(pixelBytes, pixelBytes.length),
        width, height, width, 1, new int[] {0}, null);
    return new BufferedImage(surface.colorModel, raster, false, null).createGraphics();
  }

  /** A hook for a pixmap that is the source of a copy drawn with gc into master. */
  void onLayerChanged(BaseImage master, GraphicsContext gc, int srcX, int srcY, int w, int h, int dstX, int dstY) {
  }

  /** Copies an area of src into this pixmap. */
  void copyFrom(BaseImage src, GraphicsContext gc, int srcX, int srcY, int w, int h, int dstX, int dstY) {
    src.onLayerChanged(this, gc, srcX, srcY, w, h, dstX, dstY);
    Graphics g = getGraphics(gc, 1);
    if (g == null) return;
    g.clipRect(dstX, dstY, w, h);
    g.drawImage(src.getImage(), dstX - srcX, dstY - srcY, null);
    g.dispose();
    invalidate(dstX, dstY, w, h);
  }

  void dispose() throws IOException {
    if (useCount > 0) {
      useCount--;
      return;
    }
    if (image != null) image.flush();
    pixelBytes = data = null;
  }

  @Override
  void onRelease() throws IOException {
    dispose();
  }
}
