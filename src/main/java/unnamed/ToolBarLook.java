package unnamed;

/** How a tool bar sits in its holder: attached draws no border of its own, separate does. */
public enum ToolBarLook {
    attached, separate
}
