package unnamed;

/** A place the user works in; its name is the remote folder's path. */
public class Category {

    private final String name;

    public Category(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
