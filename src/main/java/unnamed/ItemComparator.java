package unnamed;

import java.util.Comparator;

/** Most matches first, then by text regardless of case. */
class ItemComparator implements Comparator<CompletionItem> {

    ItemComparator(AutoCompletePopup popup) {
    }

    @Override
    public int compare(CompletionItem a, CompletionItem b) {
        int byMatches = Integer.compare(b.getMatchCount(), a.getMatchCount());
        return byMatches != 0 ? byMatches : a.getText().compareToIgnoreCase(b.getText());
    }
}
