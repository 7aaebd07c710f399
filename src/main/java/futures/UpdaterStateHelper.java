package futures;

import atomics.AtomicStateHelper;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Works through the field updaters on AggregateState.h (the set) and AggregateState.i (the count).
 */
public final class UpdaterStateHelper extends AtomicStateHelper {
    /**
     * Bound to AggregateState.h and paired with countUpdater from the same static block.
     */
    public final AtomicReferenceFieldUpdater referenceUpdater;
    public final AtomicIntegerFieldUpdater countUpdater;

    /**
     * AggregateState passes both updaters only when both were created.
     */
    public UpdaterStateHelper(AtomicReferenceFieldUpdater referenceUpdater, AtomicIntegerFieldUpdater countUpdater) {
        this.referenceUpdater = referenceUpdater;
        this.countUpdater = countUpdater;
    }
}
