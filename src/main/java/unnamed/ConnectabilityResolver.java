/*
 * Reports a BLE scan result's connectability: mode 0 returns LEGACY_UNKNOWN without reading the
 * result, other modes use ScanResult.isConnectable().
 */
package unnamed;

import android.bluetooth.le.ScanResult;

public final class ConnectabilityResolver {
    public final int mode;

    public ConnectabilityResolver(int mode) {
        this.mode = mode;
    }

    public final ConnectableStatus getConnectability(ScanResult scanResult) {
        switch (mode) {
            case 0:
                return ConnectableStatus.LEGACY_UNKNOWN;
            default:
                return scanResult.isConnectable() ? ConnectableStatus.CONNECTABLE : ConnectableStatus.NOT_CONNECTABLE;
        }
    }
}
