/*
 * Covers the level overlay panel, a star polygon and the 4x4 matrix maths. The overlay test parses
 * a colour-to-level list, attaches the panel to a bordered child window on a screen, and paints it
 * over a red image to check the blend. The matrix test traces concrete vectors and points through
 * products, inverses, axis rotations and the axis-angle and quaternion setters.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

/** The window panel's colour-level overlay, star polygons and the 4x4 matrix. */
class DisplayOverlayAndMathsTest {

  @Test
  void theOverlayPanelPaintsItsLevelOverAChildWindow() {
    // a trailing separator must not add a token; the colour marker is any two characters
    LevelOverlayPanel.parseLevels("0x00ff00,0x80,");
    assertEquals(255, LevelOverlayPanel.defaultLevel);
    assertEquals(0x80, LevelOverlayPanel.levelByColor.get(0x00ff00));

    Drawable screen = DisplayImagesTest.screen();
    screen.attach(new DisplayWindow(0x2d00001));
    DisplayWindow child = new DisplayWindow(0x2d00002);
    child.owner = screen;
    child.width = child.height = 4;
    child.modeFlags = 2;
    child.style = new DisplayWindow.Style();
    child.style.borderColor = 0xff;
    LevelOverlayPanel panel = new LevelOverlayPanel();
    panel.border = 1;
    panel.attach(child);
    // The green background at level 0x80 is painted over a red image, so the panel must not report
    // itself opaque.
    panel.applyBackground(Color.green, 4, 4, 0, 0);
    panel.placeOverlay(4, 4, 0, 0);
    assertFalse(panel.isOpaque());

    BufferedImage shot = new BufferedImage(6, 6, BufferedImage.TYPE_INT_RGB);
    Graphics g = shot.getGraphics();
    g.setColor(Color.red);
    g.fillRect(0, 0, 6, 6);
    g.setClip(0, 0, 6, 6);
    panel.paintComponent(g);
    Color over = new Color(shot.getRGB(2, 2));
    // Level 0x80 of 255 is about half, so green over red gives roughly 127 red and 128 green,
    // checked within 4.
    assertTrue(Math.abs(over.getRed() - 127) < 4 && Math.abs(over.getGreen() - 128) < 4, over.toString());
    assertEquals(0xffffff, shot.getRGB(0, 0) & 0xffffff);
  }

  @Test
  void anOddTokenLeftOverAfterThePairsIsDropped() {
    // The third token has no partner, so only the first pair is stored and the default stays 255.
    LevelOverlayPanel.parseLevels("0x00ff00,0x80,0x0000ff");
    assertEquals(255, LevelOverlayPanel.defaultLevel);
    assertEquals(0x80, LevelOverlayPanel.levelByColor.get(0x00ff00));
  }

  @Test
  void starPolygonsHaveEveryPoint() {
    // The star is built twice, and the second build must give the same points.
    for (int i = 0; i < 2; i++) {
      // Centre (100, 50), outer radius 10 and inner radius 5 with 4 spikes give 8 points; an inner
      // point at 45 degrees lies 5*cos 45 ≈ 3.54 out, which rounds to 4, giving (104, 54).
      RegularPolygon star = new RegularPolygon(100, 50, 10, 5, 4);
      assertEquals(8, star.npoints);
      assertArrayEquals(new int[] {110, 104, 100, 96, 90, 96, 100, 104}, star.xpoints);
      assertArrayEquals(new int[] {50, 54, 60, 54, 50, 46, 40, 46}, star.ypoints);
    }
  }

  /**
   * A point takes the translation column, a vector does not.
   */
  static float[] apply(Matrix4 m, float x, float y, float z, boolean point) {
    if (point) {
      Point3 p = new Point3();
      p.x = x;
      p.y = y;
      p.z = z;
      m.transformPoint(p);
      return new float[] {p.x, p.y, p.z};
    }
    Vector3 v = new Vector3();
    v.x = x;
    v.y = y;
    v.z = z;
    m.transformVector(v);
    return new float[] {v.x, v.y, v.z};
  }

  @Test
  void matrixProductsInverseTransformsAndRotations() {
    float e = 1e-6f;
    // columns (1,2,3,0) (0,1,0,0) (0,0,1,0) and translation (4,5,6)
    Matrix4 a = new Matrix4(new float[] {1, 2, 3, 0, 0, 1, 0, 0, 0, 0, 1, 0, 4, 5, 6, 1});
    Matrix4 b = new Matrix4();
    b.setScale(2);
    // The scale applies before a's columns, so vector (1,0,0) gives 2*(1,2,3) = (2,4,6), and the
    // point also adds (4,5,6) for (6,9,12).
    a.multiply(b);
    assertArrayEquals(new float[] {2, 4, 6}, apply(a, 1, 0, 0, false), e);
    assertArrayEquals(new float[] {6, 9, 12}, apply(a, 1, 0, 0, true), e);

    Matrix4 r = new Matrix4();
    // Each setRotation call replaces r: a quarter turn about z takes x to y, about x takes y to z,
    // and about y takes z to x.
    r.setRotationZ((float) (Math.PI / 2));
    assertArrayEquals(new float[] {0, 1, 0}, apply(r, 1, 0, 0, false), e);
    r.setRotationX((float) (Math.PI / 2));
    assertArrayEquals(new float[] {0, 0, 1}, apply(r, 0, 1, 0, false), e);
    r.setRotationY((float) (Math.PI / 2));
    assertArrayEquals(new float[] {1, 0, 0}, apply(r, 0, 0, 1, false), e);
    Matrix4 inverse = new Matrix4(r);
    inverse.invert();
    // r times its inverse is the identity, so (1,2,3) comes back unchanged.
    r.multiply(inverse);
    assertArrayEquals(new float[] {1, 2, 3}, apply(r, 1, 2, 3, true), e);

    Matrix4 t = new Matrix4();
    Vector3 move = new Vector3();
    move.x = 1;
    move.y = -2;
    move.z = 3;
    t.setTranslation(move);
    t.invert();
    // Inverting a move by (1,-2,3) takes the origin to (-1,2,-3).
    assertArrayEquals(new float[] {-1, 2, -3}, apply(t, 0, 0, 0, true), e);

    // the quaternion form turns the same way as setRotationZ
    AxisAngle quarter = new AxisAngle();
    quarter.angle = (float) (Math.PI / 2);
    quarter.z = 1;
    Matrix4 q = new Matrix4();
    q.setFromAxisAngle(quarter);
    assertArrayEquals(new float[] {0, 1, 0}, apply(q, 1, 0, 0, false), e);
    q.setFromQuaternion(new Quaternion(1, 0, 0, 0));
    // This quaternion acts as a half turn about x, negating y and z of the point.
    assertArrayEquals(new float[] {0, -1, -1}, apply(q, 0, 1, 1, true), e);

    // a turn with a move: the inverse takes A(1,1,1) back, and A times itself turns twice
    Matrix4 turn = new Matrix4(new float[] {0, 1, 0, 0, -1, 0, 0, 0, 0, 0, 1, 0, 1, 2, 3, 1});
    Matrix4 back = new Matrix4(turn);
    back.invert();
    assertArrayEquals(new float[] {1, 1, 1}, apply(back, 0, 3, 4, true), e);
    turn.multiply(turn);
    assertArrayEquals(new float[] {-2, 3, 6}, apply(turn, 1, 0, 0, true), e);
  }
}
