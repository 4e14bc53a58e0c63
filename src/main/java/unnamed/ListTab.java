package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The main window's list tab: the entries of the program's parts and sessions in a
 * {@link PanelHost}, beside them the same entries in the two table models, and above them the
 * view, sort, count, colour and name controls.
 */
public class ListTab extends JPanel {

    static final String[] VIEWS = {"Normal", "Detailed", "Compact", "Small"};

    final PanelHost host = new PanelHost(null);
    final JComboBox<String> viewBox = new JComboBox<>(VIEWS);
    final JComboBox<String> sortBox = new JComboBox<>(new String[] {SortKeys.NAME, SortKeys.NUMBER, SortKeys.DATE});
    final SelectableControl countControl = new SelectableControl();
    final ColorButton colorButton = new ColorButton(Colors.selection);
    final JTextField nameField = new JTextField(12);
    final StatusLabel statusLabel = ComponentFactory.createStatusLabel("");
    final ItemTableModel itemModel = new ItemTableModel();
    final JTable itemTable = new JTable(itemModel);
    RowTableModel rowModel = new RowTableModel(false);
    final JTable rowTable = new JTable(rowModel);
    final JScrollPane hostScroll = new JScrollPane(host);
    final ScrollTrack scrollTrack = new ScrollTrack(hostScroll.getVerticalScrollBar().getModel());
    final Context context = new Context();
    private final CompletionStore store = new CompletionStore();
    private final Map<ListItem, Long> added = new IdentityHashMap<>();
    private final Map<ListItem, Item> tableItems = new IdentityHashMap<>();
    private int lastKey;

    public ListTab() {
        super(new BorderLayout());
        JPanel tools = new JPanel(new FlowLayout(FlowLayout.LEFT));
        tools.add(viewBox);
        tools.add(sortBox);
        tools.add(countControl);
        tools.add(new JLabel("Counts"));
        tools.add(colorButton);
        tools.add(nameField);
        tools.add(statusLabel);
        add(tools, BorderLayout.NORTH);
        JPanel list = new JPanel(new BorderLayout());
        list.add(hostScroll);
        list.add(scrollTrack, BorderLayout.EAST);
        JSplitPane tables = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(itemTable), new JScrollPane(rowTable));
        tables.setResizeWeight(0.5);
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, list, tables);
        split.setResizeWeight(0.5);
        add(split);
        rowTable.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int column) {
                Object cell = value instanceof Row ? ((Row) value).getValue(table.convertColumnIndexToModel(column)) : value;
                return super.getTableCellRendererComponent(table, cell, selected, focus, row, column);
            }
        });

        rowTable.setRowSorter(new RowSorter(rowModel));
        countControl.setSelected(host.isCountVisible());
        countControl.addPropertyChangeListener("selected", event -> host.setCountVisible(countControl.isSelected()));
        colorButton.addPropertyChangeListener("color", event -> {
            Colors.selection = colorButton.getColor();
            host.reloadColors();
        });
        viewBox.addActionListener(event -> showView(viewBox.getSelectedIndex()));
        sortBox.addActionListener(event -> sortBy((String) sortBox.getSelectedItem()));
        context.panel = host;
        context.listener = name -> statusLabel.setText(name);
        nameField.addActionListener(event -> runSettings());
        host.setChangeListener(this::updateTables);
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent event) {
                host.refresh();
            }

            @Override
            public void componentHidden(ComponentEvent event) {
                host.hideTooltip();
            }
        });
    }

    /** Shows one of {@link #VIEWS}. */
    void showView(int view) {
        rowModel = new RowTableModel(view == 1);
        rowTable.setRowSorter(null);
        rowTable.setModel(rowModel);
        rowTable.setRowSorter(new RowSorter(rowModel));
        host.setView(view >= 2, view == 3, view == 1);
    }

    /** Adds an entry for a part of the program; opening it runs the action. */
    public void addEntry(String title, ItemSource source, Runnable action) {
        ListItem item = new ListItem(title, source);
        item.setAction(action);
        added.put(item, System.currentTimeMillis());
        host.addItem(item);
    }

    /** Adds an entry for each other tab of the main window; opening it shows that tab. */
    void addTabs(JTabbedPane tabs) {
        for (int i = 0; i < tabs.getTabCount(); i++) {
            Component tab = tabs.getComponentAt(i);
            if (tab != this) {
                addEntry(tabs.getTitleAt(i), null, () -> tabs.setSelectedComponent(tab));
            }
        }
    }

    void sortBy(String key) {
        TrackList tracks = new TrackList();
        Map<Track, ListItem> entries = new IdentityHashMap<>();
        for (ListItem item : host.getItems()) {
            Track track = new Track(item.getTitle(), item.getCount(), 0, added.getOrDefault(item, 0L));
            entries.put(track, item);
            tracks.add(track);
        }
        tracks.sort(key);
        List<ListItem> sorted = new ArrayList<>();
        for (Track track : tracks.getTracks()) {
            sorted.add(entries.get(track));
        }
        host.setItems(sorted);
    }

    /** Runs the settings on the name typed: it selects the entry of that name and shows the name. */
    void runSettings() {
        NameSettingBase nameSetting = new NameSettingBase(context);
        ListSettingBase listSetting = new ListSettingBase(context);
        for (SettingBase setting : new SettingBase[] {listSetting, nameSetting}) {
            setting.setName(nameField.getText());
            setting.setHandler(nameField::getText);
            setting.setModel(store);
            setting.execute();
        }
    }

    /**
     * Brings the tables in step with the entries: the item table by removing, adding or prepending
     * the entries that came or went and updating those whose selection changed; the row table by
     * updating the changed rows when the entries are the same, else by replacing its rows.
     */
    private void updateTables() {
        List<ListItem> entries = host.getItems();
        List<Item> wanted = new ArrayList<>();
        for (ListItem entry : entries) {
            wanted.add(tableItems.computeIfAbsent(entry, e -> new Item(++lastKey, e.getTitle(),
                    e.getSource() == null ? Item.MODE_OPTIONAL : Item.MODE_IDENTITY, Item.PRIORITY_NORMAL)));
        }
        for (Item item : new ArrayList<>(itemModel.getItems())) {
            if (!wanted.contains(item)) {
                itemModel.removeItem(item);
                tableItems.values().remove(item);
            }
        }
        for (int i = 0; i < wanted.size(); i++) {
            if (itemModel.indexOfKey(wanted.get(i).getKey()) < 0) {
                if (i == 0 && itemModel.getRowCount() > 0) {
                    itemModel.prependItem(wanted.get(i));
                } else {
                    itemModel.addItem(wanted.get(i));
                }
            }
        }
        if (!itemModel.getItems().equals(wanted)) {
            itemModel.setItems(wanted);
        }
        ArrayList<Row> rows = new ArrayList<>();
        boolean same = rowModel.getRowCount() == entries.size();
        for (int i = 0; i < entries.size(); i++) {
            Item item = wanted.get(i);
            int priority = entries.get(i).isSelected() ? Item.PRIORITY_HIGHEST : Item.PRIORITY_NORMAL;
            if (item.getPriority() != priority) {
                item.setPriority(priority);
                itemModel.itemUpdated(item);
            }
            rows.add(new Row(item.getKey(), i, rowValues(entries.get(i))));
            same &= rowModel.findRowIndex(item.getKey()) == i;
        }
        if (!same) {
            rowModel.replaceRows(rows, (RowSorter) rowTable.getRowSorter());
            return;
        }
        for (Row row : rows) {
            Row shown = rowModel.getRows().get(rowModel.findRowIndex(row.getPid()));
            if (!Arrays.equals(shown.getValues(), row.getValues())) {
                shown.setValues(row.getValues());
                rowModel.updateRow(shown);
            }
        }
    }

    private static Object[] rowValues(ListItem entry) {
        ItemStatus status = entry.getSource() == null ? null : entry.getSource().getStatus();
        ItemState state = status == null ? null : status.getState();
        String stateText = state == null ? "" : state.isRunning() ? "running" : state.isPending() ? "pending" : "failed";
        return new Object[] {entry.getTitle(), entry.getCount(), stateText, entry.isSelected() ? "*" : ""};
    }
}
