/*
 * Checks that the shared Cancellation instance is already cancelled and that AggregateState chose
 * the field-updater helper.
 */
package com.google.common.util.concurrent;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import futures.UpdaterStateHelper;

import org.junit.Test;

public class FuturesTest {
	@Test
	public void sharedInstanceIsAlreadyCancelled() {
		assertFalse( Cancellation.CAUSELESS_CANCELLED.cancel( false ) );
	}

	@Test
	public void fieldUpdatersBindToTheCountAndTheSet() {
		assertTrue( AggregateState.ATOMIC_HELPER instanceof UpdaterStateHelper );
	}
}
