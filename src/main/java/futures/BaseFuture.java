package futures;

/**
 * The future that AggregateState and Cancellation extend: it can only be cancelled.
 */
public abstract class BaseFuture {
    /**
     * Guarded by this object's monitor; it is read and written only inside cancel.
     */
    private boolean cancelled = false;

    /**
     * Marks the future cancelled; false when it already was.
     */
    public synchronized boolean cancel(boolean mayInterruptIfRunning) {
        if (cancelled) {
            return false;
        }
        cancelled = true;
        return true;
    }
}
