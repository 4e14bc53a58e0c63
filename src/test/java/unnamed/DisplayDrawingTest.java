/*
 * Builds a 120 by 60 window and a 16-bit pixmap on a test screen, feeds them hand-encoded requests
 * through ShapeDrawer and reads pixels back. Each request is a DisplayClient over a byte stream:
 * count is the body length in 4-byte words and flag carries the request's extra value. gc gives
 * each target its own foreground value, and the tests expect both to read back as RED. Cases cover
 * points, lines, rectangles, polygons, arcs, tiled and stippled fills, clip masks, text and empty
 * clips.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

/** The drawing requests, fed through a ByteSource into a window and a pixmap, pixels read back. */
class DisplayDrawingTest {

  /**
   * rgb keeps only the top five bits of each channel, so RED is the top red bits with the other
   * channels zero.
   */
  static final int RED = 0xf80000;

  final Drawable screen = DisplayImagesTest.screen();
  final DisplayWindow window = DisplayImagesTest.window(screen);
  final Depth16Image pixmap = (Depth16Image) AnyDepthImage.create(0x200200, screen, 120, 60, (byte) 16);

  DisplayDrawingTest() {
    window.width = 120;
    window.height = 60;
  }

  /** A request whose body is these 16-bit values, least significant byte first. */
  static DisplayClient request(int flag, int... values) {
    // Each value takes two bytes, rounded up to whole 4-byte words, so three values need 6 bytes
    // padded to 8.
    byte[] b = new byte[(values.length * 2 + 3) / 4 * 4];
    for (int i = 0; i < values.length; i++) {
      b[2 * i] = (byte) values[i];
      b[2 * i + 1] = (byte) (values[i] >> 8);
    }
    return bytes(flag, b);
  }

  static DisplayClient bytes(int flag, byte[] body) {
    DisplayClient req = new DisplayClient(6, new ByteSource(new ByteArrayInputStream(body)));
    // count is the length in words, rounded down, so the body must already be a multiple of four
    // bytes.
    req.count = body.length / 4;
    req.flag = flag;
    return req;
  }

  /** Text bytes, padded to whole words. */
  static byte[] text(int... b) {
    // Five bytes round up to 8: (5+3)/4*4.
    byte[] out = new byte[(b.length + 3) / 4 * 4];
    for (int i = 0; i < b.length; i++) out[i] = (byte) b[i];
    return out;
  }

  /** The top 5 bits of each channel, as a 16-bit pixmap keeps them. */
  static int rgb(Drawable target, int x, int y) {
    return ((BufferedImage) target.image).getRGB(x, y) & 0xf8f8f8;
  }

  GraphicsContext gc(Drawable target) {
    GraphicsContext gc = new GraphicsContext();
    gc.setColors(target == window ? 0xe0 : 0xf800, 0);
    return gc;
  }

  /**
   * Counts non-black pixels for x from x0 up to x1 and y from y0 up to y1, both ends excluded.
   */
  static int painted(Drawable target, int x0, int y0, int x1, int y1) {
    int n = 0;
    for (int y = y0; y < y1; y++) {
      for (int x = x0; x < x1; x++) n += rgb(target, x, y) != 0 ? 1 : 0;
    }
    return n;
  }

  @Test
  void pointsLinesSegmentsAndRectangles() throws Exception {
    // The same requests go to both targets, so the window and pixmap paths must agree at every
    // point checked.
    for (Drawable target : new Drawable[] {window, pixmap}) {
      GraphicsContext gc = gc(target);
      // The flag-1 request puts (2,2) and then (3,0) relative to it, at (5,2), and black at (3,2)
      // shows that only the two points are drawn.
      ShapeDrawer.drawLines(request(1, 2, 2, 3, 0), target, gc);
      ShapeDrawer.drawPolyline(request(0, 0, 10, 9, 10), target, gc);
      ShapeDrawer.drawPolylines(request(0, 0, 20, 9, 20), target, gc);
      gc.lineWidth = 3;
      // At width 3 the line along y 30 also covers y 31 but not y 33.
      ShapeDrawer.drawPolylines(request(0, 0, 30, 20, 30), target, gc);
      // The rectangle at (20,5) is drawn with the width-3 pen, so its left edge reaches x 22 while
      // x 25 inside stays clear.
      ShapeDrawer.drawRects(request(0, 20, 5, 10, 10), target, gc);
      assertEquals(RED, rgb(target, 2, 2));
      assertEquals(RED, rgb(target, 5, 2));
      assertEquals(0, rgb(target, 3, 2));
      assertEquals(RED, rgb(target, 5, 10));
      assertEquals(RED, rgb(target, 5, 20));
      assertEquals(RED, rgb(target, 10, 31));
      assertEquals(0, rgb(target, 10, 33));
      assertEquals(RED, rgb(target, 22, 10));
      assertEquals(0, rgb(target, 25, 10));
    }
    // lines drawn into the pixmap reach its pixel buffer
    assertEquals(0xfff80000, pixmap.pixels[10 * 120 + 5]);
    assertEquals(0xf800, (pixmap.data[20 * 240 + 10] & 0xff) | (pixmap.data[20 * 240 + 11] & 0xff) << 8);
  }

  @Test
  void filledRectanglePolygonAndArcs() throws Exception {
    for (Drawable target : new Drawable[] {window, pixmap}) {
      GraphicsContext gc = gc(target);
      ShapeDrawer.drawImageRects(request(0, 30, 30, 5, 5), target, gc);
      // shape, relative coordinates, pad; then a triangle in steps from (40, 0)
      ShapeDrawer.fillPolygon(request(0, 0x100, 0, 40, 0, 8, 0, 0, 8), target, gc);
      // Arc angles count in 64ths of a degree, so 360*64 is a full circle: a filled disc at (0,35)
      // and a ring at (12,35) whose centre (17,40) stays black.
      ShapeDrawer.fillArcs(request(0, 0, 35, 10, 10, 0, 360 * 64), target, gc);
      ShapeDrawer.drawArcs(request(0, 12, 35, 10, 10, 0, 360 * 64), target, gc);
      assertEquals(RED, rgb(target, 32, 32));
      assertEquals(RED, rgb(target, 46, 2));
      // The triangle is (40,0), (48,0), (48,8), so its slanted edge runs along y = x-40: (46,2)
      // lies inside, while (42,6) lies below the edge.
      assertEquals(0, rgb(target, 42, 6));
      assertEquals(RED, rgb(target, 5, 40));
      assertEquals(RED, rgb(target, 12, 40));
      assertEquals(0, rgb(target, 17, 40));
    }
  }

  @Test
  void tiledStippledAndMaskClippedFills() throws Exception {
    // A 2 by 1 tile that is red at x 0 only, and a 2 by 1 stipple whose first pixel alone is set,
    // refreshed after its bytes change.
    Depth16Image tile = (Depth16Image) AnyDepthImage.create(0x200201, screen, 2, 1, (byte) 16);
    Graphics g = tile.image.getGraphics();
    g.setColor(java.awt.Color.red);
    g.fillRect(0, 0, 1, 1);
    ByteImage stipple = (ByteImage) AnyDepthImage.create(0x200202, screen, 2, 1, (byte) 1);
    stipple.pixelBytes[0] = 1;
    stipple.refresh();

    GraphicsContext gc = gc(window);
    // With flags 128 and the tile set, the 6 by 2 fill repeats red then black along each row, so x
    // 0 and 4 are red, x 1 is black and x 6 lies past the box.
    gc.flags = 128;
    gc.tile = tile;
    ShapeDrawer.drawImageRects(request(0, 0, 0, 6, 2), window, gc);
    gc.flags = 64;
    gc.pattern = new MaskPixmap(stipple);
    // in the foreground under the stipple's set pixel, over the tile's red under its clear one
    ShapeDrawer.drawImageRects(request(0, 3, 1, 2, 1), window, gc);
    assertEquals(RED, rgb(window, 0, 0));
    assertEquals(0, rgb(window, 1, 0));
    assertEquals(RED, rgb(window, 4, 0));
    assertEquals(RED, rgb(window, 2, 1));
    assertEquals(0, rgb(window, 6, 0));
    assertEquals(RED, rgb(window, 3, 1));
    assertEquals(RED, rgb(window, 4, 1));

    // under a mask only its set pixels change: a grown 8-bit pixmap's bytes, a 16-bit one's picture
    BaseImage eight = AnyDepthImage.create(0x200203, screen, 1, 1, (byte) 8);
    ((Resizable) eight).resize(4, 2);
    eight.pixelBytes[1] = 5;
    BaseImage mask = AnyDepthImage.create(0x200204, screen, 2, 2, (byte) 1);
    mask.pixelBytes[0] = mask.pixelBytes[3] = 1;
    gc = gc(eight);
    gc.foreground = 0x1c;
    gc.clip = new MaskPixmap(mask);
    ShapeDrawer.drawImageRects(request(0, 0, 0, 4, 2), eight, gc);
    assertEquals("[28, 5, 0, 0, 0, 28, 0, 0]", java.util.Arrays.toString(eight.pixelBytes));
    gc = gc(pixmap);
    gc.clip = new MaskPixmap(mask);
    ShapeDrawer.drawImageRects(request(0, 0, 0, 4, 2), pixmap, gc);
    // The 16-bit pixmap follows the same mask: (0,0) under a set pixel turns red and (1,0) under a
    // clear pixel stays black.
    assertEquals(RED, rgb(pixmap, 0, 0));
    assertEquals(0, rgb(pixmap, 1, 0));
  }

  @Test
  void laterDrawingReachesAPixmapsPicture() throws Exception {
    // 8-bit: a picture already shown takes a later fill
    BaseImage eight = AnyDepthImage.create(0x200205, screen, 2, 1, (byte) 8);
    // The picture is drawn once before the fill and again after it, so the check shows whether the
    // later fill reached the image that getImage returns.
    BufferedImage shown = new BufferedImage(2, 1, BufferedImage.TYPE_INT_RGB);
    shown.getGraphics().drawImage(eight.getImage(), 0, 0, null);
    ShapeDrawer.drawImageRects(request(0, 0, 0, 1, 1), eight, gc(window));
    shown.getGraphics().drawImage(eight.getImage(), 0, 0, null);
    assertEquals(RED, shown.getRGB(0, 0) & 0xf8f8f8);
    // 16-bit: a fill next to put blue pixels, then the picture asked for with a window, shows both
    pixmap.decodeBitmap(DisplayImagesTest.request(0, 0x1f, 0, 0x1f, 0), new GraphicsContext(), 0, 0, 2, 1, 0, 2, 16);
    ShapeDrawer.drawImageRects(request(0, 0, 0, 1, 1), pixmap, gc(pixmap));
    BufferedImage picture = (BufferedImage) pixmap.getImage(window);
    assertEquals(RED, picture.getRGB(0, 0) & 0xf8f8f8);
    assertEquals(0xf8, picture.getRGB(1, 0) & 0xf8f8f8);
  }

  @Test
  void textItemsFontChangesImageTextAndEscapes() throws Exception {
    GraphicsContext gc = gc(window);
    gc.background = 0x03;
    gc.font = new FontInfo(0xa00, new Font(Font.MONOSPACED, Font.PLAIN, 12));
    DisplayResource.track(new FontInfo(0xa01, new Font(Font.MONOSPACED, Font.BOLD, 36)));
    // "A"; a change to font 0xa01; "B" moved 35 pixels left of where "A" ends
    ShapeDrawer.drawText(bytes(0, text(1, 0, 0, 'A', 255, 0, 0, 0x0a, 0x01, 1, -35, 0, 'B')), window, gc, 40, 40);
    // A sits at (40,40) in the 12-point font; the 36-point bold B, moved left of x 40, reaches up
    // into the area above y 22, which A does not.
    assertTrue(painted(window, 40, 28, 52, 41) > 0);
    assertTrue(painted(window, 0, 0, 40, 22) > 0);

    // The three bytes a, 13 and b must draw exactly like the string a+b over the whole area left
    // of x 40 and below y 41.
    ShapeDrawer.drawEscapedText(bytes(0, text(3, 0, 'a', 13, 'b')), window, gc, 5, 55);
    BufferedImage expected = new BufferedImage(120, 60, BufferedImage.TYPE_INT_RGB);
    Graphics g = expected.getGraphics();
    g.setColor(java.awt.Color.red);
    g.setFont(gc.font.getFont());
    g.drawString("a+b", 5, 55);
    for (int x = 0; x < 40; x++) {
      for (int y = 42; y < 60; y++) assertEquals(expected.getRGB(x, y) & 0xf8f8f8, rgb(window, x, y));
    }

    // The top row of the text is baseline 55 minus the font's ascent, where the background fill is
    // checked.
    int top = 55 - gc.font.ascent;
    ShapeDrawer.drawTextBox(request(1, 'W' << 8), window, gc, 60, 55);
    ShapeDrawer.drawTextWithFill(bytes(2, text('H', 'i', 0, 0)), window, gc, 90, 55);
    // The text box and the filled text both paint the 0x03 background on the top row, which reads
    // back as 0x0000f8.
    assertEquals(0x0000f8, rgb(window, 60, top));
    assertEquals(0x0000f8, rgb(window, 90, top));
  }

  @Test
  void anEmptyClipDrawsNothingAndARectangleClipLimits() throws Exception {
    // two requests on one stream: the first, clipped away, must still be read to its end
    ByteArrayOutputStream body = new ByteArrayOutputStream();
    // One rectangle: x 0, y 0, 10 by 10, each a 16-bit value, low byte first.
    byte[] rect = {0, 0, 0, 0, 10, 0, 10, 0};
    body.write(rect);
    body.write(rect);
    DisplayClient both = bytes(0, body.toByteArray());
    GraphicsContext gc = gc(window);
    gc.clip = new ClipRegion(0, 0, 0, 0);
    // A count of 2 words is one 8-byte rectangle, so each call takes its own rectangle from the
    // shared stream, and the second call reads the right bytes only if the first consumed its own.
    both.count = 2;
    ShapeDrawer.drawImageRects(both, window, gc);
    assertEquals(0, painted(window, 0, 0, 12, 12));
    gc.clip = new ClipRegion(0, 0, 5, 5);
    both.count = 2;
    ShapeDrawer.drawImageRects(both, window, gc);
    // The 5 by 5 clip leaves 25 of the rectangle's 100 pixels.
    assertEquals(25, painted(window, 0, 0, 12, 12));
  }
}
