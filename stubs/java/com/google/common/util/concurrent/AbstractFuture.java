/*
 * Stand-in for Guava's com.google.common.util.concurrent.AbstractFuture, holding only the static
 * flag `d` that c_2 reads (whether cancellation keeps a cause). The Guava served by Maven Central
 * has no such field. False unless the system property guava.concurrent.generate_cancellation_cause
 * is "true".
 */
package com.google.common.util.concurrent;

public abstract class AbstractFuture {
    public static final boolean d = Boolean.getBoolean("guava.concurrent.generate_cancellation_cause");
}
