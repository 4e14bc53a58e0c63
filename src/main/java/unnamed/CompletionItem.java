/*
 * Holds one completion row: the text to insert, the CompletionEntry it stands for, and display
 * state that can change after construction. That state is a match count, a highlighted flag that
 * CompletionCellRenderer shows as bold, and an icon it draws beside the text. Only the entry is
 * fixed; the text and the rest are replaced through setters.
 */
package unnamed;

import javax.swing.Icon;

/** One row of a completion list: the text to insert and the entry it stands for. */
public class CompletionItem {

    private String text;
    /**
     * The only final field: an item always points at the entry it was built with, even when its
     * text is changed.
     */
    private final CompletionEntry entry;
    private int matchCount;
    private boolean highlighted;
    private Icon icon;

    public CompletionItem(String text, CompletionEntry entry) {
        this.text = text;
        this.entry = entry;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public CompletionEntry getEntry() {
        return entry;
    }

    public int getMatchCount() {
        return matchCount;
    }

    public void setMatchCount(int matchCount) {
        this.matchCount = matchCount;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }
}
