package unnamed;

/**
 * An entry of a {@link TrackList}: a name, a number, a size and a date.
 */
public class Track {

    private final String name;
    private final int number;
    private final long size;
    private final long date;

    public Track(String name, int number, long size, long date) {
        this.name = name;
        this.number = number;
        this.size = size;
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }

    public long getSize() {
        return size;
    }

    public long getDate() {
        return date;
    }
}
