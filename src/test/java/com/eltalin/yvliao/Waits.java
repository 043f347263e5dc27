/*
 * Polls a condition for up to 15 s, idling the main looper before each recheck and once after
 * success, so results that background requests post to the main thread get run.
 */
package com.eltalin.yvliao;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the main looper until a condition holds, while requests complete on their own threads.
 */
public final class Waits {
    private Waits() {
    }

    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // Fails the test rather than hanging when the condition never holds.
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Runs anything the completed work posted after the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
