/*
 * Walks linked Nodes from next up to and including end, with subclasses choosing the step
 * direction. When a node is removed, it moves its bounds off that node so iteration can go on.
 */
package collection;

import androidx.annotation.NonNull;

import java.util.Iterator;
import java.util.Map;

public abstract class BoundedEntryIterator implements Iterator, EntryRemovalListener {
	public Node end, next;

	public abstract Node forward( Node entry );

	public abstract Node backward( Node entry );

	@Override
	public boolean hasNext() {
		return next != null;
	}

	@Override
	public void supportRemove( @NonNull Node entry ) {
		if( end == entry && entry == next ) {
			next = null;
			end = null;
		}
		if( end == entry ) {
			end = backward( end );
		}
		if( next == entry ) {
			next = next != end && end != null ? forward( next ) : null;
		}
	}

	@Override
	public Map.Entry next() {
		Node result = next;
		// Reaching end, or having a null end, stops iteration after this result.
		next = next != end && end != null ? forward( next ) : null;
		return result;
	}
}
