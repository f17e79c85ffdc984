/*
 * Switches an audio stream type as the proximity sensor reports near or far, while
 * reference-counted holders keep it active. acquire and release defer to RefCountedManager. When
 * that reports a change they take or drop ProximityLock and register or unregister this listener.
 * onSensorChanged keeps a far flag and, on each change, updates every listed StreamTypeController.
 * Controllers whose mode is 0 are skipped unless talkie is on, and MMKV can switch the
 * auto-switching off.
 */
package unnamed;

import com.zenrimex.cyvabex.talkie.TalkieManager;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.SparseArray;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ProximitySensorManager extends RefCountedManager implements SensorEventListener {
    public final Sensor proximitySensor;
    public final SensorManager sensorManager;
    public boolean far = true;
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();


    public ProximitySensorManager() {
        super(3, false);
        Context b = AppContext2.get();
        b.getClass();
        Object systemService = b.getSystemService("sensor");
        systemService.getClass();
        this.sensorManager = (SensorManager) systemService;
        // Type 8 is Sensor.TYPE_PROXIMITY.
        this.proximitySensor = this.sensorManager.getDefaultSensor(8);
    }


    @Override
    public final boolean acquire(Integer num) {
        if (super.acquire(num)) {
            // Resetting far to true on each start means the first near reading counts as a change
            // and switches the stream.
            this.far = true;
            SparseArray locks = ProximityLock.HELD;
            ProximityLock.acquire();
            Sensor sensor = this.proximitySensor;
            // Rate 3 is SensorManager.SENSOR_DELAY_NORMAL.
            this.sensorManager.registerListener(this, sensor, 3);
        }
        return true;
    }


    @Override
    public final boolean release(Integer num) {
        if (super.release(num)) {
            SparseArray locks = ProximityLock.HELD;
            ProximityLock.release();
            this.sensorManager.unregisterListener(this);
        }
        return true;
    }


    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        boolean far = true;
        float f = sensorEvent.values[0];
        float maximumRange = this.proximitySensor.getMaximumRange();
        // Far only at 90% of the maximum range or more: with a range of 5.0, 4.5 is far and 3.0 is
        // near. A NaN reading fails the comparison and counts as near.
        if (!(f >= maximumRange * 0.9f)) {
            far = false;
        }
        // Only transitions are logged and passed on; repeated readings of the same state do
        // nothing.
        if (this.far != far) {
            AppLog.log(3, "DistanceSensorManager", "onSensorChanged:" + f + ", " + maximumRange);
            this.far = far;
            Iterator it = this.listeners.iterator();
            while (it.hasNext()) {
                StreamTypeController controller = (StreamTypeController) it.next();
                int i = 0;
                // When TalkieManager.talkieOn is set, the controller's own mode is ignored. The
                // MMKV key defaults to true when unset.
                if ((TalkieManager.talkieOn ? 3 : controller.mode) != 0 && MMKVUtils.getBoolean("key_auto_switch_voice_stream_type", true)) {
                    if (far) {
                        // The stream type becomes 3 when far and stays 0 when near.
                        i = 3;
                    }
                    controller.audio.setStreamType(i);
                }
            }
        }
    }
}
