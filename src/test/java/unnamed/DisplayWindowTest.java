/*
 * Starts the application, clicks the Display tab's open button and checks that the root window
 * appears in its own Frame sized 640x480 inside the insets. It draws a red square through the
 * root's graphics, marks it dirty and paints the view into an image to see the pixels. A second
 * test builds a root host directly and shows its Frame only when the screen's showOnStart is 1.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.image.BufferedImage;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The Display tab opens the root window in its own Frame and shows what is drawn on it. */
class DisplayWindowTest {

  @Test
  void displayTabOpensTheRootWindowShowingItsPixels() throws Exception {
    MainFrame.main(new String[0]);
    // Waiting on an empty task lets the frame set up by main finish on the event thread first.
    SwingUtilities.invokeAndWait(() -> { });
    MainFrame main = AppContext.getInstance().getMainWindow();
    DisplayTab tab = null;
    // The last DisplayTab among the tab components is the one used.
    for (Component c : main.tabs.getComponents()) {
      if (c instanceof DisplayTab) tab = (DisplayTab) c;
    }
    DisplayTab display = tab;
    SwingUtilities.invokeAndWait(() -> display.openButton.doClick());

    ViewHost root = (ViewHost) DisplayWindow.roots[0];
    assertSame(root, DisplayWindow.anchor.value);
    Frame frame = (Frame) root.container;
    Component view = (Component) root.view;
    assertTrue(frame.isShowing());
    assertTrue(view.isShowing());
    Insets in = frame.getInsets();
    // The content area is 640x480, so the frame adds its insets to each side.
    assertEquals(640 + in.left + in.right, frame.getWidth());
    assertEquals(480 + in.top + in.bottom, frame.getHeight());
    assertSame(root, DisplayResource.lookup(DisplayTab.ROOT_ID, DisplayWindow.WINDOW));
    // contains covers x from 0 to 639 only.
    assertTrue(root.contains(639, 0));
    assertFalse(root.contains(640, 0));

    GraphicsContext gc = new GraphicsContext();
    // Pixel 0xe0 shows as red; the 5x5 square covers 10 to 14, so (12, 12) is red and (20, 20)
    // stays black.
    gc.setColors(0xe0, 0);
    Graphics g = root.getGraphics(gc, 1);
    g.fillRect(10, 10, 5, 5);
    root.markDirty(10, 10, 5, 5);
    BufferedImage shot = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
    SwingUtilities.invokeAndWait(() -> view.paint(shot.getGraphics()));
    assertEquals(0xff0000, shot.getRGB(12, 12) & 0xffffff);
    assertEquals(0, shot.getRGB(20, 20) & 0xffffff);
    SwingUtilities.invokeAndWait(frame::dispose);
  }

  @Test
  void theRootWindowsFrameShowsOnlyWhenItsScreenAsks() throws Exception {
    for (int show = 0; show <= 1; show++) {
      Drawable screen = new Drawable(0x300 + show, DisplayWindow.WINDOW);
      screen.width = 20;
      screen.height = 10;
      screen.colors = DisplayTab.screenColors();
      screen.showOnStart = show;
      Frame frame = new Frame();
      SwingUtilities.invokeAndWait(() -> new ViewHost(frame, screen, new Visual[0], new DisplayClient(13, null)));
      // The Frame is displayable either way, but showing only when showOnStart is 1.
      assertEquals(show == 1, frame.isShowing());
      assertTrue(frame.isDisplayable());
      SwingUtilities.invokeAndWait(frame::dispose);
    }
  }
}
