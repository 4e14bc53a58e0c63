package unnamed;

import javax.swing.table.TableRowSorter;

/**
 * Sorts the rows of a {@link RowTableModel} in its table.
 */
public class RowSorter extends TableRowSorter<RowTableModel> {

    public RowSorter(RowTableModel model) {
        super(model);
    }
}
