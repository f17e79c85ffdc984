/*
 * Hands out one transport backend per backend name, building each on first request from a factory
 * the registry looks up and caching it in a map. Lookup and creation run under a lock on the
 * cache, so concurrent callers for the same name share one instance.
 */
package unnamed;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;

import java.util.HashMap;

public final class BackendFactoryCache {
    public final HashMap<String, TransportBackend> backends = new HashMap<String, TransportBackend>();
    public final HandlerHolder contextHolder;
    public final BackendRegistry registry;
    public BackendFactoryCache(Context context, HandlerHolder handlerHolder) {
        this.registry = new BackendRegistry(context);
        this.contextHolder = handlerHolder;
    }

    /**
     * Returns null when the registry has no factory for the name. Nothing is cached in that case,
     * so later calls look the name up again.
     */
    public final TransportBackend getBackend(String str) {
        TransportBackend backend;
        synchronized (this) {
            if (!this.backends.containsKey(str)) {
                CctBackendFactory cctBackendFactory = this.registry.findFactory(str);
                if (cctBackendFactory == null) {
                    return null;
                }
                HandlerHolder handlerHolder = this.contextHolder;
                TransportBackend create = cctBackendFactory.create(new BackendContext((Context) handlerHolder.first, (TimeSource) handlerHolder.second, (TimeSource) handlerHolder.third, str));
                this.backends.put(str, create);
                return create;
            }
            backend = this.backends.get(str);
        }
        return backend;
    }
}
