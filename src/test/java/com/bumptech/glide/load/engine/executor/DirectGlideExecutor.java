package com.bumptech.glide.load.engine.executor;

import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * For the start run: Glide's loads run on the thread that asks for them, so that no worker thread draws
 * in Robolectric's native graphics while the main thread does (the two together can stop the JVM).
 */
public final class DirectGlideExecutor {

    private DirectGlideExecutor() {
    }

    /**
     * Each task runs at once on the calling thread with no queue, so there is nothing to stop or
     * wait for.
     */
    public static GlideExecutor create() {
        return new GlideExecutor(new AbstractExecutorService() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }

            @Override
            public void shutdown() {
            }

            @Override
            public List<Runnable> shutdownNow() {
                return java.util.Collections.emptyList();
            }

            @Override
            public boolean isShutdown() {
                // Stays false even after shutdown(), so work is still accepted.
                return false;
            }

            @Override
            public boolean isTerminated() {
                return false;
            }

            @Override
            public boolean awaitTermination(long timeout, TimeUnit unit) {
                // Nothing can be pending, so waiting ends at once.
                return true;
            }
        });
    }
}
