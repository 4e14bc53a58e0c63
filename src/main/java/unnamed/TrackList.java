package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of tracks, sorted by one of the {@link SortKeys}.
 */
public class TrackList {

    private final List<Track> tracks = new ArrayList<>();

    public void add(Track track) {
        tracks.add(track);
    }

    public List<Track> getTracks() {
        return tracks;
    }

    public void sort(String sortKey) {
        tracks.sort(new SortComparator(this, sortKey));
    }
}
