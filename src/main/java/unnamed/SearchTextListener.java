/*
 * Reruns the panel's search after every document change, whether text was inserted, removed or
 * changed in attributes, keeping nothing but the panel it calls.
 */
package unnamed;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** Searches anew on each edit of the search text. */
class SearchTextListener implements DocumentListener {

    private final FileSearchPanel panel;

    SearchTextListener(FileSearchPanel panel) {
        this.panel = panel;
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        panel.runSearch();
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        panel.runSearch();
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        // Attribute changes rerun the search too, though the text stays the same.
        panel.runSearch();
    }
}
