package atomics;

/**
 * How AggregateState changes its count and set atomically: through field updaters
 * (futures.UpdaterStateHelper) or under a lock (futures.FallbackStateHelper).
 */
public abstract class AtomicStateHelper {
}
