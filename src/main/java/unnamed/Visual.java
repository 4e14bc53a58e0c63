package unnamed;

/** A visual of the screen: its id and colormap. */
class Visual {

  final int id;
  final Colormap colormap;

  Visual(int id, Colormap colormap) {
    this.id = id;
    this.colormap = colormap;
  }
}
