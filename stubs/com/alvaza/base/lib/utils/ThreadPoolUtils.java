package com.alvaza.base.lib.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the video engine SDK's ThreadPoolUtils: runs work off the main thread, short jobs on
 * a small fixed pool and longer ones (executeEx) on a pool that grows as needed.
 */
public final class ThreadPoolUtils {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(3);
    private static final ExecutorService POOL_EX = Executors.newCachedThreadPool();

    private ThreadPoolUtils() {
    }

    public static void execute(Runnable task) {
        POOL.execute(task);
    }

    public static void executeEx(Runnable task) {
        POOL_EX.execute(task);
    }

    /**
     * A job whose onBackground runs on the pool and whose onEnd then runs on the main thread.
     */
    public abstract static class ThreadPoolRunnable implements Runnable {
        public abstract void onBackground();

        public void onEnd() {
        }

        @Override
        public final void run() {
            onBackground();
            new Handler(Looper.getMainLooper()).post(this::onEnd);
        }
    }
}
