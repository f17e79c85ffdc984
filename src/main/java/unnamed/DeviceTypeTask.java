/*
 * After the inherited handling runs, stores the request's device type under the key "deviceType"
 * in the data holder's primary object, which must be a Bundle.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public final class DeviceTypeTask extends BaseDeviceTask
{
    public DeviceTypeTask(Context context, EventController eventController) {
        super(context, eventController);
    }
    
    @Override
    public final void putDeviceType(final DeviceRequest deviceRequest, final DataHolder dataHolder) {
        super.putDeviceType(deviceRequest, dataHolder);
        ((Bundle)dataHolder.primary).putInt("deviceType", deviceRequest.device.getDeviceType());
    }
}
