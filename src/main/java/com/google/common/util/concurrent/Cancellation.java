package com.google.common.util.concurrent;

import futures.BaseFuture;

/**
 * A future that is cancelled when it is built. CAUSELESS_CANCELLED shares one such instance when
 * causes are not generated.
 */
public final class Cancellation extends BaseFuture {
    /**
     * Null when AbstractFuture.GENERATE_CANCELLATION_CAUSES is true; callers must handle a null
     * CAUSELESS_CANCELLED.
     */
    public static final Cancellation CAUSELESS_CANCELLED = AbstractFuture.GENERATE_CANCELLATION_CAUSES ? null : new Cancellation();

    public Cancellation() {
        // Instances are cancelled as soon as they are created
        cancel(false);
    }
}
