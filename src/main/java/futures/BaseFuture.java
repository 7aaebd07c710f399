package futures;

/**
 * The future that b_2 and c_2 extend: it can only be cancelled.
 */
public abstract class BaseFuture {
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
