package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A resource of the display (window, pixmap, font, grab, list entry) and the table of all of them,
 * found by id and type. A client's ids carry its index in bits 22 to 28.
 */
class DisplayResource {

  static final int PIXMAP = 2;
  static final int FONT = 4;

  static Object lock = new Object();
  private static final Map<Long, DisplayResource> table = new HashMap<>();

  int id;
  final int type;

  DisplayResource(int id, int type) {
    this.id = id;
    this.type = type;
  }

  /** Runs when the resource is freed. */
  void onRelease() throws IOException {
  }

  private static long key(int id, int type) {
    return ((long) id << 32) | (type & 0xffffffffL);
  }

  static void track(DisplayResource resource) {
    synchronized (lock) {
      table.put(key(resource.id, resource.type), resource);
    }
  }

  static DisplayResource lookup(int id, int type) {
    synchronized (lock) {
      return table.get(key(id, type));
    }
  }

  /** A fresh id in the client's range: its index in bits 22 to 28, a counter below. */
  static int newId(DisplayClient client) {
    synchronized (lock) {
      int id;
      do {
        client.lastId = (client.lastId + 1) & 0x3FFFFF;
        id = client.signature | client.lastId;
      } while (hasId(id));
      return id;
    }
  }

  private static boolean hasId(int id) {
    for (DisplayResource r : table.values()) {
      if (r.id == id) return true;
    }
    return false;
  }

  /**
   * Frees the resource of this id and type, or every resource of this id when type is 0 (a window
   * and the lists kept under its id go together), and runs their onRelease.
   */
  static void release(int id, int type) {
    List<DisplayResource> gone = new ArrayList<>();
    synchronized (lock) {
      table.values().removeIf(r -> r.id == id && (type == 0 || r.type == type) && gone.add(r));
    }
    for (DisplayResource r : gone) {
      try {
        r.onRelease();
      } catch (IOException e) {
        System.err.println(e);
      }
    }
  }
}
