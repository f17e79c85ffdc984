package unnamed;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * The app's connection to one pair of TalkiePods (by Bluetooth address) over TalkiePodsBleManager.
 * The latest one is kept weakly in instanceRef, so the talkie service can reconnect it.
 */
public final class BleConnection {

    public static Reference instanceRef;

    public final String address;
    public boolean connected;

    public BleConnection(String address) {
        this.address = address;
        instanceRef = new WeakReference<>(this);
    }

    public void connect() {
        TalkiePodsBleManager.INSTANCE.connect(address);
        connected = address.equals(TalkiePodsBleManager.INSTANCE.getConnectedAddress());
    }
}
