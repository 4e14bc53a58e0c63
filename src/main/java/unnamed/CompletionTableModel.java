package unnamed;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/** The rows of a completion list; the one column holds the item itself. */
public class CompletionTableModel extends AbstractTableModel {

    private static final long serialVersionUID = 1L;

    private final ArrayList<CompletionItem> items = new ArrayList<CompletionItem>();

    public void clear() {
        items.clear();
    }

    public void addItem(CompletionItem item) {
        items.add(item);
    }

    @Override
    public int getRowCount() {
        return items.size();
    }

    @Override
    public int getColumnCount() {
        return 1;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        return items.get(rowIndex);
    }
}
