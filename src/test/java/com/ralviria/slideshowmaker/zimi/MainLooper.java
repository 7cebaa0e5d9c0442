package com.ralviria.slideshowmaker.zimi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** For tests whose screens wait on a loopback server. */
public final class MainLooper {

    private MainLooper() {
    }

    /** Runs the main looper while the server answers, five seconds at most. */
    public static void runUntil(BooleanSupplier done) throws InterruptedException {
        // 100 rounds of 50 ms allow five seconds at most. The method returns quietly when time
        // runs out, so callers assert afterwards.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            // The real sleep gives the server thread time to reply, and idleFor then runs whatever
            // the reply posted to the main looper.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
