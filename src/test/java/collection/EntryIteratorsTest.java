/*
 * Tests AllEntriesIterator and DirectionalEntryIterator over three Nodes linked by hand, a, b and
 * c, including what each does after supportRemove reports a removal. AllEntriesIterator starts
 * from a SafeIterableMap's mStart; DirectionalEntryIterator takes a start entry, an end entry and
 * a direction.
 */
package collection;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import androidx.arch.core.internal.SafeIterableMap;

import org.junit.Before;
import org.junit.Test;

public class EntryIteratorsTest {
	private Node first, second, third;

	@Before
	public void linkThreeNodes() {
		first = new Node( "a", 1 );
		second = new Node( "b", 2 );
		third = new Node( "c", 3 );
		// Links are set both ways because forward walks follow next and backward walks follow
		// prev.
		first.next = second;
		second.prev = first;
		second.next = third;
		third.prev = second;
	}

	// unlinks entry after telling the iterator, as the map does
	private static void remove( EntryRemovalListener iterator, Node entry ) {
		// The iterator is told before the links change, so it can still read the removed entry's
		// neighbours.
		iterator.supportRemove( entry );
		if( entry.prev != null ) entry.prev.next = entry.next;
		if( entry.next != null ) entry.next.prev = entry.prev;
	}

	@Test
	public void allEntriesIteratorWalksFromTheMapsFirstEntry() {
		SafeIterableMap map = new SafeIterableMap();
		// Only mStart is set; the map holds no other entries.
		map.mStart = first;
		AllEntriesIterator iterator = new AllEntriesIterator( map );
		assertSame( first, iterator.next() );
		assertSame( second, iterator.next() );
		assertSame( third, iterator.next() );
		assertFalse( iterator.hasNext() );
	}

	@Test
	public void directionalEntryIteratorWalksForwardsAndBackwards() {
		// Direction 0 follows next from first to third, and direction 1 follows prev from third
		// back to first.
		DirectionalEntryIterator forwards = new DirectionalEntryIterator( first, third, 0 );
		assertSame( first, forwards.next() );
		assertSame( second, forwards.next() );
		assertSame( third, forwards.next() );
		assertFalse( forwards.hasNext() );
		DirectionalEntryIterator backwards = new DirectionalEntryIterator( third, first, 1 );
		assertSame( third, backwards.next() );
		assertSame( second, backwards.next() );
		assertSame( first, backwards.next() );
		assertFalse( backwards.hasNext() );
	}

	@Test
	public void removingTheCurrentEntryGoesOnWithTheOneAfterIt() {
		SafeIterableMap map = new SafeIterableMap();
		map.mStart = first;
		AllEntriesIterator iterator = new AllEntriesIterator( map );
		iterator.next();
		assertSame( second, iterator.next() );
		// The current entry is removed after it was returned, and the walk still reaches third.
		remove( iterator, second );
		assertSame( third, iterator.next() );
	}

	@Test
	public void removingTheFirstEntryRestartsFromTheMapsHead() {
		SafeIterableMap map = new SafeIterableMap();
		map.mStart = first;
		AllEntriesIterator iterator = new AllEntriesIterator( map );
		assertSame( first, iterator.next() );
		remove( iterator, first );
		// The test moves the map's head itself, as the map would, and the iterator picks up the
		// new head.
		map.mStart = second;
		assertSame( second, iterator.next() );
	}

	@Test
	public void removingTheEntryDueNextSkipsIt() {
		DirectionalEntryIterator iterator = new DirectionalEntryIterator( first, third, 0 );
		assertSame( first, iterator.next() );
		// The entry due next is removed before it is reached, so the walk jumps from first to
		// third.
		remove( iterator, second );
		assertSame( third, iterator.next() );
		assertFalse( iterator.hasNext() );
	}

	@Test
	public void removingTheLastEntryEndsTheWalkBeforeIt() {
		DirectionalEntryIterator iterator = new DirectionalEntryIterator( first, third, 0 );
		// Removing the end entry makes second the last one returned.
		remove( iterator, third );
		assertSame( first, iterator.next() );
		assertSame( second, iterator.next() );
		assertFalse( iterator.hasNext() );
	}
}
