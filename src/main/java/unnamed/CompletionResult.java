package unnamed;

import java.util.ArrayList;

/** The items a completion popup lists, and the one last chosen among them. */
public class CompletionResult {

    private ArrayList<CompletionItem> items = new ArrayList<CompletionItem>();
    private CompletionItem selection;

    public ArrayList<CompletionItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<CompletionItem> items) {
        this.items = items;
    }

    public void recordSelection(CompletionItem item) {
        selection = item;
    }

    public void markUsed(CompletionItem item) {
        recordSelection(item);
    }
}
