package unnamed;

/** A direction in 3-D space. */
class Vector3 {

  float x;
  float y;
  float z;
}
