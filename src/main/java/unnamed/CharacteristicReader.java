/*
 * Turns a Bluetooth GATT characteristic and offset into a text description through the holder's
 * describeProperties, with the kind code choosing whether that text is logged or returned.
 */
package unnamed;

import android.bluetooth.BluetoothGattCharacteristic;

public final class CharacteristicReader extends CharacteristicHandler
{
    public final int kind;

    public CharacteristicReader(ProxyHolder holder, int kind)
    {
        super(holder, 4);
        this.kind = kind;
    }

    @Override
    public final ReadResult readResult(BluetoothGattCharacteristic characteristic, int offset)
    {
        int kind = this.kind;

        switch (kind)
        {
            // Kind 0 only logs the description and returns null, so callers must handle a null
            // result.
            case 0:
                String description = ((ProxyHolder)this.holder).describeProperties(characteristic, offset);
                BleLog.log(description);
                return null;

            // Any other kind returns the description in a ReadResult built with 1.
            default:
                description = ((ProxyHolder)this.holder).describeProperties(characteristic, offset);
                java.util.UUID uuid = characteristic.getUuid();
                int properties = characteristic.getProperties();
                return new ReadResult(description, 1);
        }
    }
}
