package unnamed;

/** A rotation by angle (radians) about the axis (x, y, z). */
class AxisAngle {

  float angle;
  float x;
  float y;
  float z;
}
