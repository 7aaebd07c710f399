package com.google.common.util.concurrent;

import futures.BaseFuture;

public final class c_2 extends BaseFuture {
    /**
     * Null when AbstractFuture.d is true; callers must handle a null h.
     */
    public static final c_2 h = AbstractFuture.d ? null : new c_2();

    public c_2() {
        // Instances are cancelled as soon as they are created
        cancel(false);
    }
}
