/*
 * Pairs the name of an entry in a remote folder listing with its attributes; both are fixed at
 * construction.
 */
package unnamed;

/**
 * One entry of a remote folder listing.
 */
public class RemoteEntry {

    private final String name;
    private final RemoteEntryInfo attributes;

    public RemoteEntry(String name, RemoteEntryInfo attributes) {
        this.name = name;
        this.attributes = attributes;
    }

    public String getName() {
        return name;
    }

    public RemoteEntryInfo getAttributes() {
        return attributes;
    }
}
