package unnamed;

/** A grab's modifiers or detail: a value, or the wildcard less the values in excepted. */
class GrabPattern {

  int value;
  int[] excepted;

  /** True when other's value falls under this one's. */
  boolean overlaps(GrabPattern other, int wildcard) {
    if (value == other.value) return true;
    if (value != wildcard) return false;
    if (excepted != null) {
      for (int v : excepted) {
        if (v == other.value) return false;
      }
    }
    return true;
  }
}
