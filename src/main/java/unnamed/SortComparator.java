/*
 * Orders tracks by the field that sortKey selects. Names are compared with a Collator for
 * Locale.CHINA, numbers with the int comparator, and sizes and dates with the long comparator.
 * sortKey starts as the constructor's key and is not final, so the ordering can change between
 * sorts.
 */
package unnamed;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

class SortComparator implements Comparator<Track> {
	
	final Comparator collator;
	final LongComparator longComparator;
	final IntComparator intComparator;
	String sortKey;
	
	final String defaultKey;
	final TrackList owner;
	
	SortComparator(TrackList trackList, String sortKey){
		owner = trackList;
		this.defaultKey = sortKey;
		this.collator = Collator.getInstance(Locale.CHINA);
		this.longComparator = new LongComparator();
		this.intComparator = new IntComparator();
		
		this.sortKey = defaultKey;
	}

	@Override
	public int compare(Track t1, Track t2) {

		// sortKey must be non-null, because equals is called on it.
		if(sortKey.equals(SortKeys.NAME)){
			return collator.compare(t1.getName(), t2.getName());
			
		} else if(sortKey.equals(SortKeys.NUMBER)){
			return intComparator.compare(t1.getNumber(), t2.getNumber());
			
		} else if(sortKey.equals(SortKeys.SIZE)){
			return longComparator.compare(t1.getSize(), t2.getSize());
		} else if(sortKey.equals(SortKeys.DATE)){
			return longComparator.compare(t1.getDate(), t2.getDate());
			
		}
		
		// Any unmatched key returns 1 for every pair, whatever the arguments.
		return 1;
	}
}
