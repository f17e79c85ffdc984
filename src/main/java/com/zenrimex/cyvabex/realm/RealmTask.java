package com.zenrimex.cyvabex.realm;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.realm.Realm;

/**
 * The one realm thread: Realm work runs there in the order it is handed in, each piece on the
 * current profile's Realm, which is closed after it.
 */
public final class RealmTask {
    private static final ExecutorService DEFAULT_EXECUTOR = Executors.newSingleThreadExecutor();

    private RealmTask() {
    }

    public static Executor getDefaultExecutor() {
        return DEFAULT_EXECUTOR;
    }

    public static <T> void execute(final RealmRunnable<T> runnable) {
        DEFAULT_EXECUTOR.execute(() -> {
            try (Realm realm = RealmHelper.getInstance()) {
                runnable.run(realm, runnable.value);
            }
        });
    }
}
