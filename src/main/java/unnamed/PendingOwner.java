package unnamed;

/**
 * Keeps a list of client entries per window: the list is a resource under the window's id, each
 * entry a resource of its client.
 */
class PendingOwner {

  static final int LIST_TYPE = 0x20000012;
  static final int ENTRY_TYPE = 0x13;

  PendingEntry add(int id, DisplayClient client, DisplayWindow window) {
    PendingList list = (PendingList) DisplayResource.lookup(window.id, LIST_TYPE);
    if (list == null) {
      list = new PendingList(this, window.id, LIST_TYPE);
      DisplayResource.track(list);
    }
    PendingEntry entry = new PendingEntry(this, id, ENTRY_TYPE, client, window);
    entry.next = list.head;
    list.head = entry;
    DisplayResource.track(entry);
    return entry;
  }
}
