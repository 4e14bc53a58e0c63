package unnamed;

import java.util.function.Supplier;

/**
 * The status of an entry's source: the session state, read again on each refresh.
 */
public class ItemStatus {

    private final Supplier<ItemState> reader;
    private ItemState state;

    public ItemStatus(Supplier<ItemState> reader) {
        this.reader = reader;
        state = reader.get();
    }

    public ItemState getState() {
        return state;
    }

    public void refresh() {
        state = reader.get();
    }
}
