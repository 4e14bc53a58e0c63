/*
 * Exercises pixmaps built on a screen drawable: the class chosen for each depth, resizing of the
 * pixel buffer, PutImage decoding of bitmaps and 16-bit pixels, shown pictures, 1-bit row
 * unpacking and mask clipping. Requests are built from literal byte bodies on client 5, so each
 * test can trace exact bytes to exact pixels. Shared fixtures give every test a fresh screen with
 * the tab's screen colours and a window attached to it.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import java.io.ByteArrayInputStream;

import org.junit.jupiter.api.Test;

/** Pixmaps: creation, resizing, PutImage, pictures, 1-bit rows and masks, as requests feed them. */
class DisplayImagesTest {

  /**
   * A 16-bit 5-6-5 pixel is expanded by shifting each channel up with zero low bits, so red 0xf800
   * gives 0xf8 and blue 0x001f gives 0xf8 in the blue byte.
   */
  static final int RED = 0xfff80000;
  static final int BLUE = 0xff0000f8;

  final Drawable screen = screen();
  final DisplayWindow window = window(screen);

  /**
   * The screen takes its colours from DisplayTab, and the window copies them after being attached.
   */
  static Drawable screen() {
    Drawable screen = new Drawable(0x100, DisplayWindow.WINDOW);
    screen.colors = DisplayTab.screenColors();
    return screen;
  }

  static DisplayWindow window(Drawable screen) {
    DisplayWindow window = new DisplayWindow(0x101);
    screen.attach(window);
    window.initColors(screen.colors);
    return window;
  }

  /** A request of client 5 whose remaining body is these bytes. */
  static DisplayClient request(int flag, int... body) {
    byte[] bytes = new byte[body.length];
    // Each int keeps only its low byte, so values such as 0xf8 are written as unsigned literals.
    for (int i = 0; i < body.length; i++) bytes[i] = (byte) body[i];
    DisplayClient req = new DisplayClient(5, new ByteSource(new ByteArrayInputStream(bytes)));
    // The count is the body length in 4-byte words, rounded down, so a 9-byte body gives 2.
    req.count = body.length / 4;
    req.flag = flag;
    return req;
  }

  static int[] grab(Image image, int w, int h) throws InterruptedException {
    int[] px = new int[w * h];
    // grabPixels blocks until all w*h ARGB values are copied row by row with a scan width of w.
    new PixelGrabber(image, 0, 0, w, h, px, 0, w).grabPixels();
    return px;
  }

  @Test
  void createPicksTheClassByDepthAndRegistersIt() {
    BaseImage one = AnyDepthImage.create(0x200001, screen, 4, 3, (byte) 1);
    BaseImage sixteen = AnyDepthImage.create(0x200002, screen, 4, 3, (byte) 16);
    BaseImage eight = AnyDepthImage.create(0x200003, screen, 4, 3, (byte) 8);
    // Depth 1 selects ByteImage, depth 16 selects Depth16Image, and depth 8 stays AnyDepthImage.
    assertEquals(ByteImage.class, one.getClass());
    assertEquals(Depth16Image.class, sixteen.getClass());
    assertEquals(AnyDepthImage.class, eight.getClass());
    assertSame(sixteen, DisplayResource.lookup(0x200002, DisplayResource.PIXMAP));
    // A 4x3 pixmap takes 12 bytes at depth 1 (one per pixel) and 24 at depth 16 (two per pixel).
    assertEquals(12, one.getPixelData().length);
    assertEquals(24, sixteen.getPixelData().length);
    DisplayResource.release(0x200003, 0);
    assertEquals(null, DisplayResource.lookup(0x200003, DisplayResource.PIXMAP));
  }

  @Test
  void resizeKeepsHalvesOrGrowsTheBuffer() throws Exception {
    ByteImage image = (ByteImage) AnyDepthImage.create(0x200010, screen, 100, 80, (byte) 1);
    // Shrinking to 60x30 keeps the 100-wide buffer and records only the requested width.
    image.resize(60, 30);
    assertEquals(100, image.getWidth());
    assertEquals(60, image.imageWidth);
    // At 40x30 both sides fit in half the buffer, so it shrinks to 50x40, which is 2000 bytes.
    image.resize(40, 30);
    assertEquals(50, image.getWidth());
    assertEquals(40, image.getHeight());
    assertEquals(2000, image.pixelBytes.length);
    // A width of 120 exceeds 50, so the width grows to 120 while the height of 10 fits in the kept
    // 40.
    image.resize(120, 10);
    assertEquals(120, image.getWidth());
    assertEquals(40, image.getHeight());
    // the picture and the drawing cover the new buffer
    GraphicsContext gc = new GraphicsContext();
    gc.setColors(1, 0);
    // The body holds x 0, y 0, width 120 and height 40 as 16-bit values with the low byte first.
    ShapeDrawer.drawImageRects(request(0, 0, 0, 0, 0, 120, 0, 40, 0), image, gc);
    assertEquals(4800, countOnes(image.pixelBytes, 0));
    // Pixel 4799 is the last of 120x40 and reads back opaque white, -1, after the fill with pixel
    // value 1.
    assertEquals(-1, grab(image.getImage(), 120, 40)[4799]);
  }

  @Test
  void putImageOfABitmapColoursSetAndClearBitsAtItsColumn() throws Exception {
    Depth16Image image = (Depth16Image) AnyDepthImage.create(0x200020, screen, 8, 2, (byte) 16);
    GraphicsContext gc = new GraphicsContext();
    // Set bits take the foreground 0xf800 (RED) and clear bits take the background 0x001f (BLUE).
    gc.setColors(0xf800, 0x001f);
    // two rows of 3 bits, least significant bit first: 101 and 010; then a row after a 3-bit pad
    image.decodeBitmap(request(0, 0x05, 0, 0, 0, 0x02, 0, 0, 0), gc, 2, 0, 3, 2, 0, 0, 1);
    int[] px = image.pixels;
    assertArrayEquals(new int[] {0, 0, RED, BLUE, RED, 0, 0, 0}, java.util.Arrays.copyOfRange(px, 0, 8));
    assertArrayEquals(new int[] {0, 0, BLUE, RED, BLUE, 0, 0, 0}, java.util.Arrays.copyOfRange(px, 8, 16));
    // With a left pad of 3, 0x05 << 3 puts 1,0,1 in bits 3 to 5, which land at row 1, columns 5 to
    // 7, indexes 13 to 15.
    image.decodeBitmap(request(0, 0x05 << 3, 0, 0, 0), gc, 5, 1, 3, 1, 3, 0, 1);
    assertArrayEquals(new int[] {RED, BLUE, RED}, java.util.Arrays.copyOfRange(px, 13, 16));
  }

  @Test
  void putImageOfPixelsAfterAGrowReadsBackAndShows() throws Exception {
    Depth16Image image = (Depth16Image) AnyDepthImage.create(0x200030, screen, 4, 2, (byte) 16);
    image.resize(6, 3);
    // one word: 0xf800 (red) then 0x07e0 (green), low byte first, at (4, 2), past the old size
    image.decodeBitmap(request(0, 0x00, 0xf8, 0xe0, 0x07), new GraphicsContext(), 4, 2, 2, 1, 0, 2, 16);
    assertEquals(RED, image.pixels[16]);
    // Green 0x07e0 expands its 6-bit channel by two bits to 0xfc.
    assertEquals(0xff00fc00, image.pixels[17]);

    BufferedImage shown = (BufferedImage) image.getImage(window);
    assertEquals(RED, shown.getRGB(4, 2));
    assertEquals(0xff00fc00, shown.getRGB(5, 2));

    // drawing on the picture and reading it back keeps the buffer's byte order
    Graphics g = image.getCurrentImage().getGraphics();
    g.setColor(Color.blue);
    g.fillRect(3, 0, 1, 1);
    // Pure blue packs to 0x001f, stored low byte first at byte 6, which is pixel 3 times two
    // bytes.
    image.readPixelsFromImage(3, 0, 1, 1);
    assertEquals(0x1f, image.data[6]);
    assertEquals(0x00, image.data[7]);
    assertEquals(BLUE, image.pixels[3]);
    assertEquals(BLUE, ((BufferedImage) image.getImage(window)).getRGB(3, 0));
  }

  @Test
  void putImageOfPixelsInTheOtherFormatFillsItsRowFromItsColumn() throws Exception {
    Depth16Image image = (Depth16Image) AnyDepthImage.create(0x200031, screen, 4, 2, (byte) 16);
    // red, green and blue, then a pad, at (1, 1)
    image.decodeBitmap(request(0, 0x00, 0xf8, 0xe0, 0x07, 0x1f, 0x00, 0, 0), new GraphicsContext(), 1, 1, 3, 1, 0, 0, 16);
    assertArrayEquals(new int[] {0, RED, 0xff00fc00, BLUE}, java.util.Arrays.copyOfRange(image.pixels, 4, 8));
  }

  @Test
  void oneBitRowsExpandMostOrLeastSignificantBitFirst() throws Exception {
    // The second pass sets the same 4-byte bytes array on both requests before unpacking.
    for (boolean wordByWord : new boolean[] {false, true}) {
      // 5 pixels 1,0,1,1,0 after a 3-bit pad, in each bit order; then a 33-pixel row of ones
      DisplayClient msb = request(0, 0x16, 0, 0, 0, 0xff, 0xff, 0xff, 0xff, 0x80, 0, 0, 0);
      DisplayClient lsb = request(0, 0x68, 0, 0, 0, 0xff, 0xff, 0xff, 0xff, 0x01, 0, 0, 0);
      if (wordByWord) msb.bytes = lsb.bytes = new byte[4];
      byte[] dst = new byte[2 * 40];
      msb.count = lsb.count = 1;
      // Arguments give a row stride of 40, x 1, y 0, width 5 and pad 3, so dst[0] and dst[6] stay
      // zero around the five pixels.
      FilteredImage.unpackMsbFirst(msb, dst, 40, 1, 0, 5, 3);
      assertArrayEquals(new byte[] {0, 1, 0, 1, 1, 0, 0}, java.util.Arrays.copyOf(dst, 7));
      dst = new byte[2 * 40];
      FilteredImage.unpackLsbFirst(lsb, dst, 40, 1, 0, 5, 3);
      assertArrayEquals(new byte[] {0, 1, 0, 1, 1, 0, 0}, java.util.Arrays.copyOf(dst, 7));
      msb.count = lsb.count = 2;
      // Row 1 starts at index 40, so counting from 40 skips the first row's pixels.
      FilteredImage.unpackMsbFirst(msb, dst, 40, 0, 1, 33, 0);
      assertEquals(33, countOnes(dst, 40));
      dst = new byte[2 * 40];
      FilteredImage.unpackLsbFirst(lsb, dst, 40, 0, 1, 33, 0);
      assertEquals(33, countOnes(dst, 40));
    }
  }

  /**
   * Summing the bytes counts ones, because unpacked pixels are 0 or 1.
   */
  static int countOnes(byte[] dst, int from) {
    int n = 0;
    for (int i = from; i < dst.length; i++) n += dst[i];
    return n;
  }

  @Test
  void aDepthOnePictureIsRecolouredAndMasksAnotherPicture() throws Exception {
    ByteImage mask = (ByteImage) AnyDepthImage.create(0x200040, screen, 2, 1, (byte) 1);
    mask.pixelBytes[1] = 1;
    mask.refresh();
    // recoloured: set pixels in pixel 0xe0 (red), clear ones in 0x03 (blue)
    mask.drawRegion(window, 0xe0, 0x03);
    assertArrayEquals(new int[] {0xff0000ff, 0xffff0000}, grab(mask.getImage(), 2, 1));

    Depth16Image picture = (Depth16Image) AnyDepthImage.create(0x200041, screen, 2, 1, (byte) 16);
    GraphicsContext gc = new GraphicsContext();
    gc.clip = new MaskPixmap(mask);
    // Under the mask, pixel 0 comes out fully transparent, while pixel 1 keeps the picture's zero
    // pixel as opaque black.
    int[] px = grab(picture.getImageRegion(window, gc, 0, 0, 2, 1), 2, 1);
    assertEquals(0, px[0] >>> 24);
    assertEquals(0xff000000, px[1]);
  }
}
