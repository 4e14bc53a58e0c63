package unnamed;

/**
 * Guards the drawing code's loops read; a normal run goes on with a non-null value.
 */
class Settings {

  static String value() {
    return "";
  }

  static String getValue() {
    return "";
  }

  static String current() {
    return "";
  }
}
