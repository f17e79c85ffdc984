/*
 * Starts a BLE scan with the given settings and any number of filters, returning a ScanOperation.
 */
package unnamed;

import com.polidea.rxandroidble2.scan.ScanFilter;
import com.polidea.rxandroidble2.scan.ScanSettings;

public interface ScanStarter {
    ScanOperation startScan(ScanSettings scanSettings, ScanFilter... scanFilterArr);
}
