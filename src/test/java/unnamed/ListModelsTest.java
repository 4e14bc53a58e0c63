/*
 * Checks the list models on their own, without the running program. ItemTableModel and
 * RowTableModel are each bound to a JTable with a row sorter, so every change must fire matching
 * table events or the sorter's row count drifts from the model's. Lane is fed characters at
 * positions and checked for how it groups them into tokens. TrackList is sorted by each SortKeys
 * value in turn.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableRowSorter;

import org.junit.jupiter.api.Test;

/** The two table models in sorted JTables, Lane's tokens and the track sort. */
class ListModelsTest {

    /**
     * The title is "item" followed by the key, so each key gives a distinct title.
     */
    static Item item(int key, int mode, int priority) {
        return new Item(key, "item" + key, mode, priority);
    }

    @Test
    void itemTableModelKeepsItsTableInStep() {
        ItemTableModel model = new ItemTableModel();
        JTable table = new JTable(model);
        // The sorter keeps its own view of the rows, so the table's row count only matches when
        // the model announces each insert and delete.
        table.setRowSorter(new TableRowSorter<>(model));
        Item a = item(1, Item.MODE_IDENTITY, Item.PRIORITY_HIGHEST);
        Item b = item(2, Item.MODE_OPTIONAL, Item.PRIORITY_HIGHEST);
        Item c = item(3, Item.MODE_OPTIONAL, Item.PRIORITY_NORMAL);
        model.addItem(a);
        model.addItem(b);
        // prependItem puts c in front, giving the order c, a, b; that is why c is at 0 and key 2
        // is found at index 2.
        model.prependItem(c);
        assertEquals(3, table.getRowCount());
        assertSame(c, model.getItem(0));
        // Index 3 is one past the end, and the model answers null there instead of throwing.
        assertNull(model.getItem(3));
        assertEquals(2, model.indexOfKey(2));
        assertEquals(-1, model.indexOfKey(9));
        // One of the three items counts and findLast returns b; once a is the only item, findLast
        // gives null, so a does not match.
        assertEquals(1, model.countMatching());
        assertSame(b, model.findLast());

        List<TableModelEvent> events = new ArrayList<>();
        // The listener is added only now, so events holds just what the calls below fire.
        model.addTableModelListener(events::add);
        // b sits at model row 2, so the update event starts at row 2.
        model.itemUpdated(b);
        assertEquals(2, events.get(0).getFirstRow());
        // Updating or removing an item that is not in the model fires nothing, so the list stays
        // at one event.
        model.itemUpdated(item(4, Item.MODE_IDENTITY, Item.PRIORITY_NORMAL));
        assertEquals(1, events.size());
        model.removeItem(item(5, Item.MODE_OPTIONAL, Item.PRIORITY_NORMAL));
        assertEquals(1, events.size());
        model.removeItem(c);
        assertEquals(TableModelEvent.DELETE, events.get(1).getType());
        assertEquals(2, table.getRowCount());

        model.setItems(List.of(a));
        assertEquals(1, table.getRowCount());
        assertNull(model.findLast());
    }

    @Test
    void rowTableModelFindsAndUpdatesRowsByPid() {
        // The flag picks the detailed or summary form, and both report six columns here.
        RowTableModel summary = new RowTableModel(false);
        RowTableModel detailed = new RowTableModel(true);
        JTable table = new JTable(detailed);
        table.setRowSorter(new RowSorter(detailed));
        assertEquals(6, summary.getColumnCount());
        assertEquals(6, table.getColumnCount());
        ArrayList<Row> rows = new ArrayList<>(List.of(new Row(40, 0, "a"), new Row(41, 1, "b")));
        // replaceRows is given the same sorter the table uses; the summary call below passes null,
        // so the sorter is optional.
        detailed.replaceRows(rows, (RowSorter) table.getRowSorter());
        assertEquals(2, table.getRowCount());
        // findRowIndex maps a pid to its model row: 41 is the second row, so 1, and an unknown 99
        // gives -1.
        assertEquals(1, detailed.findRowIndex(41));
        assertEquals(-1, detailed.findRowIndex(99));
        List<TableModelEvent> events = new ArrayList<>();
        detailed.addTableModelListener(events::add);
        detailed.updateRow(rows.get(1));
        assertEquals(1, events.get(0).getFirstRow());
        assertEquals(TableModelEvent.UPDATE, events.get(0).getType());
        summary.replaceRows(rows, null);
        // Column 3 of the summary model holds the Row object itself, not one of its fields.
        assertSame(rows.get(0), summary.getValueAt(0, 3));
    }

    @Test
    void laneGroupsCharactersIntoTokens() {
        Lane lane = new Lane(0);
        // Positions 3,4 then 7,8,10: the gap from 4 to 7 starts a new token, while the gap from 8
        // to 10 does not; the third argument is true only for the last character.
        int[] positions = {3, 4, 7, 8, 10};
        for (int i = 0; i < positions.length; i++) {
            lane.addChar("abcde".charAt(i), positions[i], i == 4);
        }
        assertEquals(2, lane.getTokens().size());
        assertEquals("ab", lane.getTokens().get(0).getText());
        assertEquals("cde", lane.getTokens().get(1).getText());
        assertEquals(7, lane.getTokens().get(1).getPosition());
        // getEnd is the position of the token's last character, 10, not one past it.
        assertEquals(10, lane.getTokens().get(1).getEnd());
        assertEquals(3, lane.getFirst());
        assertEquals(10, lane.getLast());
        // Position 5 lies between the two tokens and gives 0, while 3, the start of the first
        // token, gives -1.
        assertEquals(0, lane.findTokenIndex(5));
        assertEquals(-1, lane.findTokenIndex(3));
    }

    @Test
    void tracksSortByEachKey() {
        TrackList list = new TrackList();
        list.add(new Track("\u5f20", 3, 10, 300));
        list.add(new Track("\u674e", 1, 30, 100));
        list.add(new Track("\u738b", 2, 20, 200));
        // Each expected order differs from the order the tracks were added in. For NAME, the first
        // track added has the lowest code point yet sorts last, so names are not compared by plain
        // String order.
        list.sort(SortKeys.NAME);
        assertEquals(List.of("\u674e", "\u738b", "\u5f20"), names(list));
        list.sort(SortKeys.NUMBER);
        assertEquals(List.of("\u674e", "\u738b", "\u5f20"), names(list));
        list.sort(SortKeys.SIZE);
        assertEquals(List.of("\u5f20", "\u738b", "\u674e"), names(list));
        list.sort(SortKeys.DATE);
        assertEquals(List.of("\u674e", "\u738b", "\u5f20"), names(list));
    }

    /**
     * Collects the track names in the list's current order.
     */
    static List<String> names(TrackList list) {
        List<String> names = new ArrayList<>();
        list.getTracks().forEach(track -> names.add(track.getName()));
        return names;
    }
}
