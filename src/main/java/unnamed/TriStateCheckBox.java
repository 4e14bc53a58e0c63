package unnamed;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ItemEvent;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.UIManager;

/**
 * A check box that can also show a mixed state. Selecting or clicking it
 * takes it out of the mixed state.
 */
public class TriStateCheckBox extends JCheckBox {

    private static final long serialVersionUID = 1L;

    private CheckState state = CheckState.unselected;

    public TriStateCheckBox(String label) {
        super(label);
    }

    public CheckState getState() {
        return state;
    }

    public void setState(CheckState state) {
        this.state = state;
        if (state != CheckState.mixed) {
            super.setSelected(state == CheckState.selected);
        }
        setIcon(state == CheckState.mixed ? new MixedIcon() : null);
    }

    /** Selects or clears the box, out of the mixed state. */
    @Override
    public void setSelected(boolean selected) {
        setState(selected ? CheckState.selected : CheckState.unselected);
    }

    @Override
    protected void fireItemStateChanged(ItemEvent event) {
        state = isSelected() ? CheckState.selected : CheckState.unselected;
        setIcon(null);
        super.fireItemStateChanged(event);
    }

    /** The look's check box with a bar across it. */
    private static class MixedIcon implements Icon {

        private final Icon box = UIManager.getIcon("CheckBox.icon");

        public void paintIcon(Component c, Graphics g, int x, int y) {
            box.paintIcon(c, g, x, y);
            g.setColor(c.getForeground());
            g.fillRect(x + 4, y + getIconHeight() / 2 - 1, getIconWidth() - 8, 3);
        }

        public int getIconWidth() {
            return box.getIconWidth();
        }

        public int getIconHeight() {
            return box.getIconHeight();
        }
    }
}
