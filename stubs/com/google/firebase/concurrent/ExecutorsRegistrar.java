// Stand-in for the firebase-common library's ExecutorsRegistrar, whose served AAR keeps these
// fields package-private and in its own Lazy type: its three shared scheduled executors, each made
// on first use.
package com.google.firebase.concurrent;

import components.LazyValue;

import java.util.concurrent.Executors;

public final class ExecutorsRegistrar {
    /** Background work. */
    public static final LazyValue BG_EXECUTOR = executor("background", 4);
    /** Lightweight work. */
    public static final LazyValue LITE_EXECUTOR = executor("lightweight", Math.max(2, Runtime.getRuntime().availableProcessors()));
    /** Blocking work. */
    public static final LazyValue BLOCKING_EXECUTOR = executor("blocking", 8);

    private ExecutorsRegistrar() {
    }

    private static LazyValue executor(String name, int threads) {
        return new LazyValue(() -> Executors.newScheduledThreadPool(threads, task -> {
            Thread thread = new Thread(task, name);
            thread.setDaemon(true);
            return thread;
        }));
    }
}
