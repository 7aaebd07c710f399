/*
 * Chooses, once at class load, the AtomicStateHelper that all subclasses share. It is an
 * UpdaterStateHelper over field updaters for the inherited fields h and i, or a
 * FallbackStateHelper when building those updaters throws, in which case the cause is then logged
 * at SEVERE.
 */
package com.google.common.util.concurrent;

import atomics.AtomicStateHelper;

import java.util.Set;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.logging.Level;
import java.util.logging.Logger;

import futures.BaseFuture;
import futures.FallbackStateHelper;
import futures.UpdaterStateHelper;

public abstract class AggregateState extends BaseFuture {

    public static final Logger log = Logger.getLogger(AggregateState.class.getName());

    public static final AtomicStateHelper ATOMIC_HELPER;

    /**
     * newUpdater accepts only a volatile int here and a volatile field of type Set for h, so
     * renaming either field, changing its type or dropping volatile sends the static block to the
     * fallback helper.
     */
    public volatile int i;

    public volatile Set h;

    static {
        AtomicStateHelper selected;
        AtomicReferenceFieldUpdater referenceUpdater = null;
        AtomicIntegerFieldUpdater countUpdater = null;
        Throwable thrown = null;
        try {
            // The updaters look the fields up by name
            referenceUpdater = AtomicReferenceFieldUpdater.newUpdater(AggregateState.class, Set.class, "h");
            countUpdater = AtomicIntegerFieldUpdater.newUpdater(AggregateState.class, "i");
            selected = new UpdaterStateHelper(referenceUpdater, countUpdater);
        } catch (Throwable t) {
            // Field updaters are unavailable, use the fallback helper
            thrown = t;
            selected = new FallbackStateHelper();
        }
        // Assigned before logging, so a failing logger cannot leave ATOMIC_HELPER unset.
        ATOMIC_HELPER = selected;
        if (thrown != null) {
            log.log(Level.SEVERE, "SafeAtomicHelper is broken!", thrown);
        }
    }
}
