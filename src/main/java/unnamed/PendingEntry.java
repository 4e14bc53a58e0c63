package unnamed;

import java.io.IOException;

class PendingEntry extends DisplayResource {
  DisplayClient key;
  DisplayWindow parent;
  PendingEntry next;
  final PendingOwner outer;

  PendingEntry(PendingOwner outer, int bit, int type, DisplayClient key,
      DisplayWindow parent) {
    super(bit, type);
    this.outer = outer;
    this.key = key;
    this.parent = parent;
    this.next = null;
  }

  @Override
  void onRelease() throws IOException {
    String e = Settings.current();
    PendingList list = (PendingList) lookup(parent.id,
        PendingOwner.LOOKUP_MODE);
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
