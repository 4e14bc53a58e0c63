package unnamed;

/** A visual of the screen: its id and colormap. */
class Slot {

  final int id;
  final Region view;

  Slot(int id, Region view) {
    this.id = id;
    this.view = view;
  }
}
