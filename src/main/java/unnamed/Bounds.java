package unnamed;

/** A grab's modifiers or detail: a value, or the wildcard less the values in ref. */
class Bounds {

  int value;
  int[] ref;

  /** True when other's value falls under this one's. */
  boolean overlaps(Bounds other, int wildcard) {
    if (value == other.value) return true;
    if (value != wildcard) return false;
    if (ref != null) {
      for (int v : ref) {
        if (v == other.value) return false;
      }
    }
    return true;
  }
}
