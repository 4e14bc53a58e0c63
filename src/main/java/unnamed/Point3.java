package unnamed;

/** A point in 3-D space. */
class Point3 {

  float x;
  float y;
  float z;
}
