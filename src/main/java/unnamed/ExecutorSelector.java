/*
 * Maps an ExecutorRequest to one of the owner's two thread pools. With selector 0 it returns
 * primary when threadKind is 0 and secondary otherwise; any other selector always returns
 * secondary, whatever the request holds.
 */
package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

import kotlin.jvm.functions.Function1;

public final class ExecutorSelector implements Function1 {
    public final int selector;
    public final MultiTypeHolder2 owner;

    public ExecutorSelector(MultiTypeHolder2 auroraDownloaderWrapper, int i) {
        this.selector = i;
        this.owner = auroraDownloaderWrapper;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (selector) {
            case 0:
                ExecutorRequest executorRequest = (ExecutorRequest) obj;
                executorRequest.getClass();
                // The cast assumes the owner's primary and secondary fields hold
                // ThreadPoolExecutor instances.
                return (ThreadPoolExecutor) (executorRequest.threadKind == 0 ? this.owner.primary : this.owner.secondary);
            default:
                ((ExecutorRequest) obj).getClass();
                return (ThreadPoolExecutor) this.owner.secondary;
        }
    }
}
