/*
 * A concrete binder client that passes the endpoint, interface descriptor and maximum message size
 * straight to BinderClientBase.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteBinderClient extends BinderClientBase {
    public RemoteBinderClient(IBinder endpoint, String descriptor, int maxMessageProtoSize) {
        super(endpoint, descriptor, maxMessageProtoSize);
    }
}
