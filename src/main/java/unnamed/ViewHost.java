package unnamed;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Insets;

/**
 * Hosts a DisplaySurface inside the given container and sizes the container so the surface's
 * content area is exactly width by height.
 */
class ViewHost extends DisplayWindow {
  Container container;

  ViewHost(Container c, Drawable pal, Visual visuals[], DisplayClient bits) {
    super(pal.id);
    this.container = c;
    this.client = bits;
    pal.attach(this);
    String e = Settings.current();
    this.width = pal.width;
    this.height = pal.height;
    this.screen = pal;
    this.activeId = pal.activeId;
    this.id = pal.id;
    this.phase = 0;
    this.stage = 0;
    this.step = 0;
    this.origin.x = 0;
    this.origin.y = 0;
    this.scale = 1;
    for (int i = 0; i < visuals.length; i++) {
      if (visuals[i].id == pal.activeId) {
        this.visualColormap = visuals[i].colormap;
      }
      if (e == null) break;
    }
    initColors(pal.colors);
    initCursor();
    this.startTimer.time = pal.startTime;
    initTimers();
    this.endTimer.time = pal.endTime;
    this.pendingCount = 0;
    DisplayResource.track(this);
    refreshLayout();
    this.flags &= ~8;
    this.nodes.mode = Mode.NORMAL;
    setLayoutMode(pal.layout);

    // This first sizing ignores the insets, which are only known once the container has a peer.
    this.container.setSize(this.width, this.height);

    try {
      this.view = (DisplaySurface) viewClass.newInstance();
    } catch (Exception ex) {
      System.err.println(ex);
    }

    this.view.attach(this);
    this.view.setLocation(0, 0);
    if (this.container instanceof Frame) {
      ((Frame) this.container).setResizable(false);
      ((Frame) this.container).setMenuBar(null);
      ((Frame) this.container).add((Component) this.view);
    } else if (this.container instanceof Applet) {
      ((Applet) this.container).add((Component) this.view);
    } else {
      this.container.add((Component) this.view);
    }

    // Both branches give the container a peer; addNotify does so without showing it, so getInsets
    // below returns real border sizes.
    if (pal.showOnStart == 0) {
      this.container.addNotify();
    } else {
      this.container.setVisible(true);
    }

    this.view.setVisible(true);
    this.container.validate();
    // Grow by the insets and offset the surface so it sits inside the border. For example, a width
    // of 640 with left and right insets of 4 gives 648.
    Insets ins = this.container.getInsets();
    this.container.setSize(this.width + ins.left + ins.right,
        this.height + ins.top + ins.bottom);
    this.view.setLocation(ins.left, ins.top);
    this.container.validate();
    this.view.requestFocus();

    defaults.index = id;
    // The AWT tree lock is shared with DisplayClient and DisplayResource so they synchronize on the same
    // object as the component tree.
    treeLock = container.getTreeLock();
    DisplayClient.lock = container.getTreeLock();
    DisplayResource.lock = container.getTreeLock();
    // The latest host replaces any earlier one in roots[0] and anchor.
    DisplayWindow.roots[0] = this;
    anchor.value = this;
  }

  @Override
  public boolean contains(int x, int y) {
    return view.contains(x, y);
  }
}
