package unnamed;

/** A rotation as the quaternion (x, y, z, w). */
class Quaternion {

  float x;
  float y;
  float z;
  float w;

  Quaternion(float x, float y, float z, float w) {
    this.x = x;
    this.y = y;
    this.z = z;
    this.w = w;
  }
}
