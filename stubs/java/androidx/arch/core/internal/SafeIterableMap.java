/*
 * Stand-in for androidx.arch.core.internal.SafeIterableMap. The app's collection iterators
 * (AllEntriesIterator) read the map's first entry, mStart, as a collection.Node; androidx's own
 * SafeIterableMap (androidx.arch.core:core-common) keeps mStart package-private and typed as its
 * own SafeIterableMap.Entry, so it cannot serve here. This holds just that field.
 */
package androidx.arch.core.internal;

import collection.Node;

public class SafeIterableMap {
	public Node mStart;
}
