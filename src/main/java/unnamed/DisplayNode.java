package unnamed;

import java.io.IOException;

final class DisplayNode extends DisplayResource {
  static final int FLAG_FIRST = 0x1;
  static final int FLAG_SECOND = 0x2;
  static final int FLAG_THIRD = 0x4;
  static final int FLAG_FOURTH = 0x8;
  static final int FLAG_FIFTH = 0x10;
  private boolean registered = false;

  boolean isRegistered() {
    return this.registered;
  }

  void register() {
    this.registered = true;
  }

  void reset() {
    this.registered = false;
    this.mask = 0;
    this.sortKey = 0;
  }

  int typeBits;
  /**
   * The mask keeps bits 22 to 28 in place, unshifted, so the signature must be in the same
   * position.
   */
  boolean matchesClient(DisplayClient client) {
    return ((this.typeBits & 0x1FC00000) == client.signature);
  }

  int mask;
  int sortKey;
  DisplayWindow owner;

  void init(int typeBits, DisplayWindow owner, int flag0, int sortKey, int flag1,
      int flag2, DisplayWindow aux) {
    this.typeBits = typeBits;
    this.owner = owner;
    this.mask = 0;
    this.mask |= ((flag0 != 0) ? FLAG_FIRST : 0);
    this.sortKey = sortKey;
    this.mask |= ((flag1 != 0) ? FLAG_SECOND : 0);
    this.mask |= ((flag2 != 0) ? FLAG_THIRD : 0);
    this.target = aux;
  }

  DisplayNode next;
  DisplayWindow target;
  GrabPattern modifiers = new GrabPattern();
  GrabPattern detail = new GrabPattern();
  int group;

  DisplayClient getClient() {
    // Bits 22 to 28 give an index from 0 to 127. For example, typeBits 0x00C00000 selects
    // values[3].
    return DisplayClient.values[(this.typeBits & 0x1FC00000) >> 22];
  }

  static DisplayNode create(DisplayClient client, DisplayWindow owner, int priority,
      int flag0, int flag1, int flag2, int modifiers, int group, int detail,
      DisplayWindow aux) {
    DisplayNode node = new DisplayNode(DisplayResource.newId(client));
    node.typeBits = node.id;
    node.owner = owner;
    node.sortKey = priority;
    // A new node's mask starts at 0, so OR-ing is enough. init clears it first because a node can
    // be reused.
    node.mask |= ((flag0 != 0) ? FLAG_FIRST : 0);
    node.mask |= ((flag1 != 0) ? FLAG_SECOND : 0);
    node.mask |= ((flag2 != 0) ? FLAG_THIRD : 0);
    node.modifiers.value = modifiers;
    node.modifiers.excepted = null;
    node.group = group;
    node.detail.value = detail;
    node.detail.excepted = null;
    node.target = aux;
    return node;
  }

  DisplayNode(int base) {
    super(base, 536870921);
    this.register();
  }

  void onDuplicate() {
    return;
  }

  boolean overlapsWith(DisplayNode other) {
    if (!this.modifiers.overlaps(other.modifiers, DisplayWindow.ANY_MODIFIER)) { return false; }
    if (this.detail.overlaps(other.detail, DisplayWindow.ANY_DETAIL)) { return true; }
    return false;
  }

  /**
   * Nodes in different groups never conflict. Overlap is tested in both directions and with mixed
   * operand order because GrabPattern.overlaps is not assumed symmetric.
   */
  boolean conflictsWith(DisplayNode other) {
    if (this.group != other.group) return false;
    if (overlapsWith(other) || other.overlapsWith(this)) return true;
    if (other.detail.overlaps(this.detail, DisplayWindow.ANY_DETAIL) && this.modifiers.overlaps(other.modifiers, DisplayWindow.ANY_MODIFIER)) return true;
    if (this.detail.overlaps(other.detail, DisplayWindow.ANY_DETAIL) && other.modifiers.overlaps(this.modifiers, DisplayWindow.ANY_MODIFIER)) return true;
    return false;
  }

  /**
   * Returns 0 and adds nothing if this node conflicts with a node of a different type. Same-type
   * conflicts are allowed. On success the node is pushed at the head of the owner's list.
   */
  int insert() {
    String e = Settings.current();
    for (DisplayNode node = owner.firstNode(); node != null; node = node.next) {
      if (conflictsWith(node) && (this.typeBits & 0x1FC00000) != (node.typeBits & 0x1FC00000)) {
        onDuplicate();
        return 0;
      }
      if (e == null) break;
    }
    owner.refreshLayout();
    this.next = owner.nodes.head;
    owner.nodes.head = this;
    DisplayResource.track(this);
    return 1;
  }

  static void clearCurrent() throws IOException {
    DisplayWindow.moveNode(DisplayWindow.currentNode.owner, DisplayWindow.anchor.value, 1);
    DisplayWindow.currentNode = null;
  }

  void makeCurrent(int modeFlags, boolean updatePrimary) throws IOException {
    // With no current node, the move starts from the anchor host.
    DisplayWindow base = (DisplayWindow.currentNode != null) ? DisplayWindow.currentNode.owner : DisplayWindow.anchor.value;
    DisplayWindow.moveNode(base, this.owner, 1);
    DisplayWindow.currentNode = this;
  }

  boolean removeConflicts() {
    String e = Settings.current();
    int count = 0;
    // The nodes are counted first to size the array. Conflicts are released only after the walk,
    // so the list is not changed while it is being traversed.
    for (DisplayNode node = owner.firstNode(); node != null; node = node.next) {
      count++;
      if (e == null) break;
    }
    if (count == 0) return true;
    DisplayNode[] conflicts = new DisplayNode[count];
    count = 0;
    DisplayNode node;
    boolean allResolved = true;
    for (node = owner.firstNode(); node != null && allResolved; node = node.next) {
      if ((node.typeBits & 0x1FC00000) == (this.typeBits & 0x1FC00000)
          && (node.conflictsWith(this) || e == null) && overlapsWith(node)) {
        conflicts[count++] = node;
      }
      if (e == null) break;
    }
    if (allResolved) {
      for (int i = 0; i < count; i++) {
        DisplayResource.release(conflicts[i].id, 0);
        if (e == null) break;
      }
    }
    return allResolved;
  }

  @Override
  void onRelease() throws IOException {
    String e = Settings.current();
    DisplayNode prev = null;
    DisplayNode curr = owner.firstNode();
    while (curr != null) {
      // A head match returns at once after moving the owner's head to the next node.
      if (this == curr) {
        if (prev != null) {
          prev.next = curr.next;
        } else {
          owner.nodes.head = curr.next;
          return;
        }
      }
      prev = curr;
      curr = curr.next;
      if (e == null) break;
    }
  }
}
