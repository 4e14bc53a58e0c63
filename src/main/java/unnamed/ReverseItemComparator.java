/*
 * Orders completion items in reverse by passing them, swapped, to an ItemComparator for the same
 * popup.
 */
package unnamed;

import java.util.Comparator;

/** The opposite order of {@link ItemComparator}. */
class ReverseItemComparator implements Comparator<CompletionItem> {

    private final ItemComparator order;

    ReverseItemComparator(AutoCompletePopup popup) {
        order = new ItemComparator(popup);
    }

    @Override
    public int compare(CompletionItem a, CompletionItem b) {
        return order.compare(b, a);
    }
}
