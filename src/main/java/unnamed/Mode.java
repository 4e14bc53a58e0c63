package unnamed;

/** The mode of a window's grab list. */
enum Mode {
  NORMAL
}
