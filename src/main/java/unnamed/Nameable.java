package unnamed;

/** An item of the library, page or book, named by its id and placed under a parent book. */
public interface Nameable {

    String getId();

    String getName();

    String getParentId();

    long getModified();
}
