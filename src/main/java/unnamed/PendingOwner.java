package unnamed;

/**
 * Keeps a list of client entries per window: the list is a resource under the window's id, each
 * entry a resource of its client.
 */
class PendingOwner {

  static final int LOOKUP_MODE = 0x20000012;
  static final int RELEASE_MODE = 0x13;

  PendingEntry add(int id, DisplayClient client, DisplayWindow window) {
    PendingList list = (PendingList) DisplayResource.lookup(window.id, LOOKUP_MODE);
    if (list == null) {
      list = new PendingList(this, window.id, LOOKUP_MODE);
      DisplayResource.track(list);
    }
    PendingEntry entry = new PendingEntry(this, id, RELEASE_MODE, client, window);
    entry.next = list.head;
    list.head = entry;
    DisplayResource.track(entry);
    return entry;
  }
}
