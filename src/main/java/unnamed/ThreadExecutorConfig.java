/*
 * Declares one CaptureOption, keyed by a camerax thread setting id, whose values are Executors.
 */
package unnamed;

import java.util.concurrent.Executor;

public interface ThreadExecutorConfig extends ConfigProvider2 {
    public static final CaptureOption BACKGROUND_EXECUTOR = new CaptureOption("camerax.core.thread.backgroundExecutor", Executor.class, null);
}
