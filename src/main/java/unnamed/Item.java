package unnamed;

/**
 * A record of an {@link ItemTableModel}: a key, a text, a mode and a priority.
 */
public class Item {

    public static final int MODE_IDENTITY = 1;
    public static final int MODE_OPTIONAL = 2;
    public static final int PRIORITY_NORMAL = 0;
    public static final int PRIORITY_HIGHEST = 1;

    private final int key;
    private final String text;
    private final int mode;
    private int priority;

    public Item(int key, String text, int mode, int priority) {
        this.key = key;
        this.text = text;
        this.mode = mode;
        this.priority = priority;
    }

    public int getKey() {
        return key;
    }

    public int getMode() {
        return mode;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public String toString() {
        return text;
    }
}
