/*
 * Steps through next links when direction is 0 and through prev links otherwise, with backward
 * going the reverse way. The constructor's first argument is the starting node and its second is
 * the last node.
 */
package collection;

public final class DirectionalEntryIterator extends BoundedEntryIterator {
	public final int direction;

	public DirectionalEntryIterator( Node end, Node next, int direction ) {
		this.direction = direction;
		this.end = next;
		this.next = end;
	}

	@Override
	public final Node forward( Node entry ) {
		switch( direction ) {
			case 0:
				return entry.next;

			default:
				return entry.prev;
		}
	}

	@Override
	public final Node backward( Node entry ) {
		switch( direction ) {
			case 0:
				return entry.prev;

			default:
				return entry.next;
		}
	}
}
