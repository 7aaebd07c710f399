/*
 * Stand-in for androidx.arch.core.internal.SafeIterableMap. The app's collection iterators
 * (AllEntriesIterator) read a public field `a`, the map's first collection.Node; the
 * SafeIterableMap that Maven Central serves (androidx.arch.core:core-common) has no such field and
 * its own entry type, so it cannot serve here. This holds just that field.
 */
package androidx.arch.core.internal;

import collection.Node;

public class SafeIterableMap {
	public Node a;
}
