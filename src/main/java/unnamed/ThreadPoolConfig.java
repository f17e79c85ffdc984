/*
 * Bundle of fixed executor settings: two bounded executors from UriImageUtil (built with false and
 * with true), shared dispatcher, cache and policy objects, and pool sizing numbers set by the
 * constructor.
 */
package unnamed;

import android.os.Build;

import java.util.concurrent.ExecutorService;

public final class ThreadPoolConfig {
    public final ExecutorService ioExecutor = UriImageUtil.newBoundedExecutor(false);
    public final TaskDispatcher fileSource = DefaultDispatchers2.INSTANCE;
    public final ExecutorService cpuExecutor = UriImageUtil.newBoundedExecutor(true);
    public final FragmentBindingDelegates requestSerializer = new FragmentBindingDelegates();
    public final CacheStrategy cacheStrategy = CacheStrategy.DEFAULT;
    public final MultiRoleHandler2 policy = MultiRoleHandler2.VARIANT_FOUR;
    public final ConfClient scheduler = new ConfClient(13);
    public final int corePoolSize;
    public final int maximumPoolSize;
    public final int queueCapacity;
    public final int maxThreads;
    public final boolean allowRetry;
    public final ConfigSource2 errorHandler;

    public ThreadPoolConfig(ServerFriendManager key) {
        this.corePoolSize = 4;
        // Integer.MAX_VALUE leaves this bound open, so corePoolSize 4 and maxThreads 8 are the
        // finite limits here.
        this.maximumPoolSize = Integer.MAX_VALUE;
        // API level 23 gets a queue of 10; every other level gets 20.
        this.queueCapacity = Build.VERSION.SDK_INT == 23 ? 10 : 20;
        this.maxThreads = 8;
        this.allowRetry = true;
        this.errorHandler = new ConfigSource2(13);
    }
}
