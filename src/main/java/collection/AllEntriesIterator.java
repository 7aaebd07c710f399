package collection;

import androidx.annotation.NonNull;
import androidx.arch.core.internal.SafeIterableMap;

import java.util.Iterator;
import java.util.Map;

/**
 * Iterates the entries of a {@link SafeIterableMap} from its first entry onwards, stepping back
 * to the previous entry when the current one is removed.
 */
public final class AllEntriesIterator implements Iterator, EntryRemovalListener {
	public final SafeIterableMap map;
	public Node cursor;
	public boolean atStart;

	public AllEntriesIterator( SafeIterableMap map ) {
		this.map = map;
		atStart = true;
	}

	@Override
	public boolean hasNext() {
		if( atStart ) {
			// Before the first call, hasNext depends only on whether the map has a first entry.
			return map.mStart != null;
		}
		return cursor != null && cursor.next != null;
	}

	@Override
	public Map.Entry next() {
		if( atStart ) {
			atStart = false;
			cursor = map.mStart;
		} else {
			cursor = cursor != null ? cursor.next : null;
		}
		return cursor;
	}

	@Override
	public void supportRemove( @NonNull Node entry ) {
		if( entry == cursor ) {
			// Stepping back keeps next() on the entry that followed the removed one; with no
			// previous entry it restarts from the map head.
			cursor = cursor.prev;
			atStart = cursor == null;
		}
	}
}
