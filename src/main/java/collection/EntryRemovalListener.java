package collection;

import androidx.annotation.NonNull;

/**
 * Lets live iterators adjust before an entry is unlinked.
 */
public interface EntryRemovalListener {
	/**
	 * Called when {@link Node} {@code entry} is removed.
	 */
	void supportRemove( @NonNull Node entry );
}
