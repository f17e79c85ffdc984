/*
 * Manages one binding to an Android service that several client ServiceConnections share through
 * the connections map. state moves from 2 to 3 in bindService, then to 1 on connect, or back to 2
 * on disconnect or a refused bind. bindService posts a delayed handler message keyed by
 * connectionKey. Both connect and disconnect callbacks remove that message, so it only fires when
 * the service answers neither within bindTimeout. The callbacks run under the manager's lock and
 * pass the binder and component name on to every registered client.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;

import com.google.android.gms.common.ConnectionResult;

import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.Executor;

public final class BoundServiceConnection implements ServiceConnection {
    public final HashMap connections;
    public int state;
    public final ConnectionKey connectionKey;
    public IBinder binder;
    public final ConnectionManager manager;
    public boolean bound;
    public ComponentName componentName;

    public BoundServiceConnection(ConnectionManager connectionManager, ConnectionKey connectionKey) {
        this.manager = connectionManager;
        this.connectionKey = connectionKey;
        this.connections = new HashMap();
        this.state = 2;
    }

    /**
     * Returns the resolver's ConnectionResult when the intent can't be resolved,
     * ConnectionResult.f once binding has started, or code 16 after a refused bind. On API 31 and
     * later, the VM policy built by VmPolicyHelper is in force only around the bind call; the
     * finally block restores the original policy on every path.
     */
    public final ConnectionResult bindService(String str, Executor executor) {
        Intent intent;
        try {
            intent = ServiceIntentResolver.resolve(this.manager.context, this.connectionKey);
        } catch (ResolvableConnectionException e) {
            return e.connectionResult;
        }
        this.state = 3;
        StrictMode.VmPolicy vmPolicy = StrictMode.getVmPolicy();
        if (Build.VERSION.SDK_INT >= 31) {
            StrictMode.setVmPolicy(VmPolicyHelper.configure(new StrictMode.VmPolicy.Builder(vmPolicy)).build());
        }
        try {
            ConnectionManager connectionManager = this.manager;
            DragEventWrapper dragEventWrapper = connectionManager.connectionTracker;
            Context context = connectionManager.context;
            ConnectionKey connectionKey = this.connectionKey;
            boolean bindResult = dragEventWrapper.bind(context, str, intent, this, 4225, executor);
            this.bound = bindResult;
            if (bindResult) {
                Message obtainMessage = connectionManager.handler.obtainMessage(1, connectionKey);
                connectionManager.handler.sendMessageDelayed(obtainMessage, connectionManager.bindTimeout);
                return ConnectionResult.f;
            } else {
                // A refused bind returns to state 2 and is still unbound. An
                // IllegalArgumentException from unbinding is ignored, so the failure result still
                // gets returned.
                this.state = 2;
                try {
                    connectionManager.connectionTracker.unbind(connectionManager.context, this);
                } catch (IllegalArgumentException unused) {
                }
                return new ConnectionResult(16, null, null);
            }
        } finally {
            StrictMode.setVmPolicy(vmPolicy);
        }
    }

    /**
     * A dead binding is handled exactly like a disconnect: clients are told, the binder is cleared
     * and state returns to 2.
     */
    @Override
    public final void onBindingDied(ComponentName componentName) {
        onServiceDisconnected(componentName);
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        ConnectionManager connectionManager = this.manager;
        synchronized (connectionManager.lock) {
            connectionManager.handler.removeMessages(1, this.connectionKey);
            this.binder = iBinder;
            this.componentName = componentName;
            for (ServiceConnection serviceConnection : (Collection<ServiceConnection>) this.connections.values()) {
                serviceConnection.onServiceConnected(componentName, iBinder);
            }
            // state becomes 1 only after every registered client has received the binder.
            this.state = 1;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        ConnectionManager connectionManager = this.manager;
        synchronized (connectionManager.lock) {
            connectionManager.handler.removeMessages(1, this.connectionKey);
            this.binder = null;
            this.componentName = componentName;
            for (ServiceConnection serviceConnection : (Collection<ServiceConnection>) this.connections.values()) {
                serviceConnection.onServiceDisconnected(componentName);
            }
            this.state = 2;
        }
    }
}
