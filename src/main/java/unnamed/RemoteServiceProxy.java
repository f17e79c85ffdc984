/*
 * Implements RemoteService by passing binder, descriptor and code to BaseProxy.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteServiceProxy extends BaseProxy implements RemoteService {
  public RemoteServiceProxy(IBinder binder, String descriptor, int code) {
    super(binder, descriptor, code);
  }
}
