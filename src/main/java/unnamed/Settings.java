package unnamed;

/**
 * Guards the drawing code's loops read; a normal run goes on with a non-null value.
 */
class Settings {

  /** The overlay panel's colour levels (-DoverlayLevels=...), or null. */
  static String overlayLevels = System.getProperty("overlayLevels");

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
