// Replacement for the SDK core library's ThreadPool: a shared background executor.
package sdk.core.commons.base.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class ThreadPool {
    private static final Executor EXECUTOR = Executors.newCachedThreadPool();

    public static Executor getExecutor() {
        return EXECUTOR;
    }
}
