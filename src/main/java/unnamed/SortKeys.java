package unnamed;

/**
 * The keys a {@link TrackList} sorts by.
 */
public class SortKeys {

    public static final String NAME = "name";
    public static final String NUMBER = "number";
    public static final String SIZE = "size";
    public static final String DATE = "date";
}
