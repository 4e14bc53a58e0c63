package unnamed;

/**
 * Where a dragged list entry would land.
 */
public class DropZone {

    /** Over the own host, which lies in the main window. */
    public static final int ON_OWN_HOST = 1;
    /** In the main window, the owner, but off the host. */
    public static final int OWN_WINDOW = 2;
    /** Dragged from another window over the main window's host. */
    public static final int ON_MAIN_HOST = 3;
    /** Dragged from another window over the main window, off its host. */
    public static final int MAIN_WINDOW = 4;
    /** Over no window of the program. */
    public static final int OUTSIDE = 5;
}
