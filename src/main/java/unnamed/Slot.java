package unnamed;

/** A visual of the screen: its id and colormap. */
class Slot {

  final int id;
  final Colormap view;

  Slot(int id, Colormap view) {
    this.id = id;
    this.view = view;
  }
}
