package unnamed;

/** Told by a {@link CompletionTable} about the item under the selection and under the mouse. */
public interface CompletionItemListener {

    void onItemChanged(CompletionItem item, int index);

    void onItemHover(CompletionItem item, int rowIndex);
}
