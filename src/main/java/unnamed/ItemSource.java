package unnamed;

/**
 * Where a list entry comes from; its status tells the state of the session behind it.
 */
public class ItemSource {

    private final ItemStatus status;

    public ItemSource(ItemStatus status) {
        this.status = status;
    }

    public ItemStatus getStatus() {
        return status;
    }
}
