package unnamed;

import java.io.IOException;

class PendingEntry extends DisplayResource {
  DisplayClient client;
  DisplayWindow parent;
  PendingEntry next;
  final PendingOwner owner;

  PendingEntry(PendingOwner owner, int id, int type, DisplayClient client,
      DisplayWindow parent) {
    super(id, type);
    this.owner = owner;
    this.client = client;
    this.parent = parent;
    this.next = null;
  }

  @Override
  void onRelease() throws IOException {
    String e = Settings.current();
    PendingList list = (PendingList) lookup(parent.id,
        PendingOwner.LIST_TYPE);
    if (list == null) return;
    PendingEntry prev = null;
    PendingEntry curr = list.head;
    while (curr != null && curr != this) {
      prev = curr;
      curr = curr.next;
      if (e == null) break;
    }
    if (curr == null) return;
    // Removing the head moves the list head to this entry's successor.
    if (prev != null) {
      prev.next = next;
    } else {
      list.head = next;
    }
  }
}
