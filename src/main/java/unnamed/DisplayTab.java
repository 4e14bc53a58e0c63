package unnamed;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.IndexColorModel;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The Display tab: opens the display's root window (a ViewHost) in its own Frame.
 */
class DisplayTab extends JPanel {

  static final int ROOT_ID = 0x100;
  static final int VISUAL_ID = 0x20;

  final JButton openButton = new JButton("Open display");

  DisplayTab() {
    super(new FlowLayout(FlowLayout.LEFT));
    openButton.addActionListener(e -> open(640, 480));
    add(openButton);
  }

  /** Screen 0's colormap: 8-bit pixels, three bits of red, three of green, two of blue. */
  static Colormap screenColors() {
    byte[] r = new byte[256];
    byte[] g = new byte[256];
    byte[] b = new byte[256];
    for (int i = 0; i < 256; i++) {
      r[i] = (byte) ((i >> 5) * 255 / 7);
      g[i] = (byte) (((i >> 2) & 7) * 255 / 7);
      b[i] = (byte) ((i & 3) * 255 / 3);
    }
    return new Colormap(new IndexColorModel(8, 256, r, g, b));
  }

  /** Starts the root window of a screen of w by h pixels in a new Frame. */
  static ViewHost open(int w, int h) {
    Drawable screen = new Drawable(ROOT_ID, DisplayWindow.WINDOW);
    screen.width = w;
    screen.height = h;
    screen.activeId = VISUAL_ID;
    screen.colors = screenColors();
    screen.showOnStart = 1;
    Visual[] visuals = {new Visual(VISUAL_ID, screen.colors)};
    DisplayClient server = DisplayClient.values[0] != null ? DisplayClient.values[0] : new DisplayClient(0, null);
    Frame frame = new Frame();
    frame.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
        frame.dispose();
      }
    });
    ViewHost root = new ViewHost(frame, screen, visuals, server);
    Workspace.entries[0].theme.background = (Component) root.view;
    return root;
  }
}
