package unnamed;

import java.awt.image.ImageObserver;

/** A screen's workspace; its theme's background observes the pictures drawn for it. */
class Workspace {

  static final Workspace[] entries = { new Workspace() };

  final Theme theme = new Theme();

  static class Theme {
    ImageObserver background;
  }
}
