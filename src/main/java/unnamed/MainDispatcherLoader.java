/*
 * Builds, once at class initialization, the coroutine dispatcher bound to the Android main thread.
 * A factory list is turned into a sequence and only its first element is kept. With a factory and
 * a main Looper, the dispatcher wraps a handler context for that Looper; otherwise Failures.fail
 * is called with the reason. A failure thrown during this initialization surfaces as
 * ExceptionInInitializerError on first use of the class.
 */
package unnamed;

import android.os.Looper;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public abstract class MainDispatcherLoader
{
    public static final HandlerDispatcher handlerDispatcher;

    static
    {
        int processorCount = CpuInfo.processorCount;
        HandlerDispatcherFactory factory = null;
        String fastServiceLoader = null;
        // A security manager may refuse the property read; that refusal is ignored and leaves the
        // value null.
        try {
            fastServiceLoader = System.getProperty("kotlinx.coroutines.fast.service.loader");
        } catch (SecurityException e) {
        }
        if (fastServiceLoader != null) {
            Boolean.parseBoolean(fastServiceLoader);
        }

        Iterator factories;
        try {
            factories = Arrays.asList(new HandlerDispatcherFactory[]{new HandlerDispatcherFactory()}).iterator();
        } catch (Throwable e) {
            // A failure while building the factory list is rethrown as ServiceConfigurationError,
            // keeping the original exception as the cause.
            throw new ServiceConfigurationError(e.getMessage(), e);
        }

        // Take the first factory and run through the rest of the sequence
        Iterator iter = ((Iterable) ServiceLoaderUtils.toList(ServiceLoaderUtils.asSequence(factories))).iterator();
        if (iter.hasNext()) {
            factory = (HandlerDispatcherFactory) iter.next();
            if (iter.hasNext()) {
                do {
                    iter.next();
                } while (iter.hasNext());
            }
        }

        HandlerDispatcher dispatcher = null;
        if (factory != null) {
            // getMainLooper returns null when no main Looper has been prepared, which leads to the
            // failure branch.
            Looper mainLooper = Looper.getMainLooper();
            if (mainLooper != null) {
                dispatcher = new HandlerDispatcher(HandlerContextFactory.from(mainLooper));
            } else {
                Failures.fail("The main looper is not available");
            }
        } else {
            Failures.fail(
                    "Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'"
            );
        }
        handlerDispatcher = dispatcher;
    }

}
