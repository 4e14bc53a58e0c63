package unnamed;

/**
 * What the settings run against: the list panel whose entry a name selects, the listener told
 * of the chosen name, and whether a list value is still pending.
 */
public class Context {

    boolean pending = true;
    PanelHost panel;
    NameListener listener;
}
