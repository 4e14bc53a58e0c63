/*
 * Checks passive grabs and per-window pending lists as resources that belong to a client and a
 * window. The first test inserts grabs from two clients on one window, lets a wildcard-modifier
 * grab replace the same client's narrower grab, and shows another client's overlapping grab
 * refused until the wildcard lists its modifiers as excepted. It then makes a grab current on a
 * root anchor, clears it, and releases one grab to see the window's list relink. The second test
 * links entries of two clients into one window list and releases entries and then the window
 * itself.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Passive grabs and per-window client lists, as resources of their clients. */
class DisplayGrabsTest {

  /**
   * Two clients, with ids 11 and 12 and a null byte source, own the grabs and entries below.
   */
  final DisplayClient first = new DisplayClient(11, null);
  final DisplayClient second = new DisplayClient(12, null);

  /**
   * Only modifiers, group and detail vary between the grabs built here; the other geometry
   * arguments stay fixed.
   */
  static DisplayNode grab(DisplayClient client, DisplayWindow window, int modifiers, int group, int detail) {
    return DisplayNode.create(client, window, 0, 0, 1, 1, modifiers, group, detail, null);
  }

  @Test
  void grabsConflictAcrossClientsAndActivate() throws Exception {
    DisplayWindow window = new DisplayWindow(0x2c00001);
    DisplayNode specific = grab(first, window, 4, 1, 3);
    // insert returns 1 when the grab is linked in and 0 when it is refused.
    assertEquals(1, specific.insert());
    assertSame(first, specific.getClient());
    assertTrue(specific.matchesClient(first));
    // The second client's grab differs only in group, 2 against 1, and is accepted.
    DisplayNode otherGroup = grab(second, window, 4, 2, 3);
    assertEquals(1, otherGroup.insert());

    // the same client's grab under a new wildcard grab is replaced
    DisplayNode replacing = grab(first, window, DisplayWindow.ANY_MODIFIER, 1, 3);
    assertTrue(replacing.removeConflicts());
    assertEquals(1, replacing.insert());
    // The replaced grab's resource id no longer resolves, so removeConflicts dropped it from the
    // resource table as well as from the window.
    assertNull(DisplayResource.lookup(specific.id, specific.type));
    assertSame(otherGroup, replacing.next);
    assertNull(otherGroup.next);

    // another client's grab under the wildcard is refused, unless the wildcard excepts it
    assertEquals(0, grab(second, window, 8, 1, 3).insert());
    replacing.modifiers.excepted = new int[] {8};
    DisplayNode excepted = grab(second, window, 8, 1, 3);
    assertEquals(1, excepted.insert());
    // An accepted grab goes to the head of the window's list.
    assertSame(excepted, window.firstNode());

    DisplayWindow root = new DisplayWindow(0x2c00002);
    DisplayWindow.anchor.value = root;
    // makeCurrent raises the grab window's pending count, and clearing it later raises the root's
    // count.
    replacing.makeCurrent(0, false);
    assertSame(replacing, DisplayWindow.currentNode);
    assertEquals(1, window.pendingCount);
    DisplayNode.clearCurrent();
    assertNull(DisplayWindow.currentNode);
    assertEquals(2, root.pendingCount);

    DisplayResource.release(excepted.id, 0);
    assertSame(replacing, window.firstNode());
    assertSame(otherGroup, replacing.next);
  }

  @Test
  void clientEntriesLeaveWithTheirClientAndAllWithTheWindow() {
    DisplayWindow window = new DisplayWindow(0x2c00010);
    // Tracking the window lets releasing its id below reach the list stored under it.
    DisplayResource.track(window);
    PendingOwner owner = new PendingOwner();
    PendingEntry a = owner.add(DisplayResource.newId(first), first, window);
    PendingEntry b = owner.add(DisplayResource.newId(second), second, window);
    PendingEntry c = owner.add(DisplayResource.newId(first), first, window);
    PendingList list = (PendingList) DisplayResource.lookup(window.id, PendingOwner.LIST_TYPE);
    // Entries are pushed at the head, so the last one added comes first.
    assertSame(c, list.head);
    // The id bits under mask 0x1FC00000 carry the owning client's signature.
    assertEquals(second.signature, b.id & 0x1FC00000);

    DisplayResource.release(b.id, 0);
    assertSame(a, c.next);
    DisplayResource.release(c.id, 0);
    assertSame(a, list.head);

    // Releasing the window drops its list and the remaining entry and empties the list's head.
    DisplayResource.release(window.id, 0);
    assertNull(DisplayResource.lookup(window.id, PendingOwner.LIST_TYPE));
    assertNull(DisplayResource.lookup(a.id, PendingOwner.ENTRY_TYPE));
    assertNull(list.head);
  }
}
