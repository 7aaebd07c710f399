package futures;

import atomics.AtomicStateHelper;

/**
 * Used when the field updaters cannot be made: works under a lock instead.
 */
public final class FallbackStateHelper extends AtomicStateHelper {
}
