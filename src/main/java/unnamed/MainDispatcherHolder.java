/*
 * Chooses the delay provider once, at class initialization. The main handler dispatcher is used
 * only when the system property kotlinx.coroutines.main.delay parses as true.
 */
package unnamed;

public abstract class MainDispatcherHolder {
    static {
        int processorCount = CpuInfo.processorCount;
        String str = null;
        try {
            str = System.getProperty("kotlinx.coroutines.main.delay");
        } catch (SecurityException unused) {
        }
        DelayProvider delay;
        // An unset or unreadable property, or any value other than a case-insensitive true,
        // selects FallbackExecutor.INSTANCE.
        if (str != null ? !Boolean.parseBoolean(str) : true) {
            delay = FallbackExecutor.INSTANCE;
        } else {
            DispatcherBase defaultDispatcher = DefaultDispatchers2.DEFAULT;
            MainDispatcherBase main = MainDispatcherLoader.handlerDispatcher;
            delay = main;
            MainDispatcherBase immediate = main != null ? main.immediate : null;
            if (delay == null) {
                delay = FallbackExecutor.INSTANCE;
            }
        }
        mainDispatcher = delay;
    }

    public static final DelayProvider mainDispatcher;
}
