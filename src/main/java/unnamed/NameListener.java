package unnamed;

/**
 * Told when a setting has chosen a name.
 */
public interface NameListener {

    void onNameChanged(String name);
}
