package unnamed;

import java.io.IOException;

class PendingList extends DisplayResource {
  PendingEntry head = null;
  final PendingOwner owner;

  PendingList(PendingOwner owner, int id, int type) {
    super(id, type);
    this.owner = owner;
  }

  @Override
  void onRelease() throws IOException {
    String e = Settings.current();
    PendingEntry node = head;
    while (node != null) {
      PendingEntry next = node.next;
      DisplayResource.release(node.id, PendingOwner.ENTRY_TYPE);
      node = next;
      if (e == null) break;
    }
    head = null;
  }
}
