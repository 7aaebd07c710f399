/*
 * Stand-in for Guava's com.google.common.util.concurrent.AbstractFuture, holding only the static
 * flag GENERATE_CANCELLATION_CAUSES that Cancellation reads (whether cancellation keeps a cause).
 * Guava is not a dependency of the app, and its own flag is package-private. False unless the
 * system property guava.concurrent.generate_cancellation_cause is "true".
 */
package com.google.common.util.concurrent;

public abstract class AbstractFuture {
    public static final boolean GENERATE_CANCELLATION_CAUSES = Boolean.getBoolean("guava.concurrent.generate_cancellation_cause");
}
