/*
 * Table renderer that casts each cell value to CompletionItem, lets the default renderer lay out
 * the item's text, then adds its icon and sets bold or plain from its highlighted flag. In
 * transparent mode, only a selected row paints a background.
 */
package unnamed;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** Draws a completion item's icon and text; highlighted items in bold. */
public class CompletionCellRenderer extends DefaultTableCellRenderer {

    private static final long serialVersionUID = 1L;

    private boolean transparent;

    public void setTransparent(boolean transparent) {
        this.transparent = transparent;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        CompletionItem item = (CompletionItem) value;
        // The item's text, not the item, goes to the default renderer, and hasFocus is passed as
        // false, so no focus border is drawn.
        JLabel label = (JLabel) super.getTableCellRendererComponent(table, item.getText(), isSelected, false, row, column);
        label.setIcon(item.getIcon());
        label.setFont(table.getFont().deriveFont(item.isHighlighted() ? Font.BOLD : Font.PLAIN));
        // A selected row stays opaque, so its selection background shows even in transparent mode.
        label.setOpaque(isSelected || !transparent);
        return label;
    }
}
