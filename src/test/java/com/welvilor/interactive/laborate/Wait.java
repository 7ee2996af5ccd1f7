/*
 * Polls a condition between runs of the main looper, with a 15 s wall-clock limit.
 */
package com.welvilor.interactive.laborate;

import android.os.Looper;

import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the main looper until a condition holds, while Volley and AsyncTask work on their own
 * threads against the stand-in server.
 */
public class Wait {

    public static void until(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end)
                    fail("timed out waiting");
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // One more run handles work posted by the step that made the condition true.
            shadowOf(Looper.getMainLooper()).idle();
        } catch (Exception e) {
            // fail throws AssertionError, which is an Error, so it passes through; only exceptions
            // from the condition or the sleep are wrapped here.
            throw new AssertionError(e);
        }
    }
}
