package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * The list of a completion popup: one column, single selection, no grid. It
 * tells its listener of the selected item and of the item under the mouse.
 */
public class CompletionTable extends JTable {

    private static final long serialVersionUID = 1L;

    private final boolean showHeader;
    private CompletionItemListener itemListener;

    public CompletionTable(CompletionTableModel model, boolean showHeader) {
        super(model);
        this.showHeader = showHeader;
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setShowGrid(false);
        setIntercellSpacing(new Dimension(0, 0));
        setRowHeight(22);
        setTableHeader(showHeader ? getTableHeader() : null);
        getSelectionModel().addListSelectionListener(e -> {
            int row = getSelectedRow();
            if (!e.getValueIsAdjusting() && row > -1 && itemListener != null) {
                int index = convertRowIndexToModel(row);
                itemListener.onItemChanged((CompletionItem) getModel().getValueAt(index, 0), index);
            }
        });
        addMouseMotionListener(new MouseAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                int row = rowAtPoint(e.getPoint());
                if (row > -1 && itemListener != null) {
                    itemListener.onItemHover((CompletionItem) getValueAt(row, 0), row);
                }
            }
        });
    }

    /** As wide as its widest item. */
    @Override
    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        for (int row = 0; row < getRowCount(); row++) {
            size.width = Math.max(size.width, prepareRenderer(getCellRenderer(row, 0), row, 0).getPreferredSize().width);
        }
        return size;
    }

    public void setItemListener(CompletionItemListener listener) {
        itemListener = listener;
    }

    /** The column header, when this table shows one. */
    public Component getHeaderComponent() {
        return showHeader ? getTableHeader() : null;
    }
}
