package com.zenrimex.cyvabex.camera;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.SparseIntArray;
import android.view.Display;
import android.view.Surface;

import com.zenrimex.cyvabex.utils.ServiceUtilKt;

/**
 * Provides information about the screen orientation, in degrees, and the current UI rotation.
 */
public abstract class DisplayOrientationDetector {

    /**
     * Maps Surface rotation constants to degrees, e.g. ROTATION_90 to 90; used for both the
     * display's initial rotation and sensor-derived rotations.
     */
    public static final SparseIntArray DISPLAY_ORIENTATIONS = new SparseIntArray();

    static {
        DISPLAY_ORIENTATIONS.put(Surface.ROTATION_0, 0);
        DISPLAY_ORIENTATIONS.put(Surface.ROTATION_90, 90);
        DISPLAY_ORIENTATIONS.put(Surface.ROTATION_180, 180);
        DISPLAY_ORIENTATIONS.put(Surface.ROTATION_270, 270);
    }

    public final SensorManager mSensorManager;
    public final CustomSensorEventListener mSensorEventListener;
    public int mLastKnownSensorOrientation = 0;

    public DisplayOrientationDetector(Context context) {
        mSensorManager = ServiceUtilKt.getSensorManager(context);
        mSensorEventListener = new CustomSensorEventListener();
    }

    public abstract void onSensorChanged(int orientation);

    /**
     * Enables the detector and start listening to sensors.
     *
     * @param display The display managed by the surface.
     */
    public void enable(Display display) {
        int defaultRotation = Surface.ROTATION_0;
        if (display != null) {
            defaultRotation = display.getRotation();
        }

        // Register the custom sensor to detect the rotation.
        Sensor accelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mSensorManager.registerListener(mSensorEventListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);

        // Calculates the default rotation and sets it to the callback.
        int defaultSensorOrientation = DISPLAY_ORIENTATIONS.get(defaultRotation);
        // Dispatches the display's current rotation right away so the subclass has a value before
        // the first sensor event arrives.
        dispatchOnSensorChanged(defaultSensorOrientation);
    }

    /**
     * Disables the detector and stop listening to sensors.
     */
    public void disable() {
        // Unregister the custom sensor.
        mSensorManager.unregisterListener(mSensorEventListener);
        // Forgets the last sensor rotation so after a later enable the first reading is dispatched
        // even if it matches the old one.
        mSensorEventListener.reset();
    }

    public final void dispatchOnSensorChanged(int orientation) {
        // Stored before notifying so the subclass can read the same value from
        // mLastKnownSensorOrientation inside its callback.
        mLastKnownSensorOrientation = orientation;
        onSensorChanged(orientation);
    }

    /**
     * Handles sensor data.
     */
    public class CustomSensorEventListener implements SensorEventListener {

        /**
         * -1 until a rotation is known; a flat reading keeps the current value, so nothing is
         * dispatched.
         */
        public int lastKnownRotation = -1;

        public void reset() {
            lastKnownRotation = -1;
        }

        @Override
        public void onSensorChanged(final SensorEvent event) {
            final float[] values = event.values;
            final float x = -values[0];
            final float y = -values[1];
            final float z = -values[2];
            // Ignore the case where the sensor is nearly parallel to the earth's surface,
            // which means, we are not interested to calculate the rotation, but keep the last known one.
            int orientation = lastKnownRotation;
            // True when the horizontal gravity component is at least half of z, i.e. the device is
            // tilted about 26.6 degrees or more from flat.
            if (4 * (x * x + y * y) >= z * z) {
                // 57.29578 converts radians to degrees. Upright device: values[1] is about +9.8,
                // so -y is 9.8, atan2 gives 90 and orientation is 0.
                orientation = 90 - Math.round((float) Math.atan2(-y, x) * 57.29578f);
                // Brings the angle into 0..359, e.g. -30 becomes 330.
                while (orientation >= 360) {
                    orientation -= 360;
                }
                while (orientation < 0) {
                    orientation += 360;
                }
            } else {
                return;
            }
            // Notify the listener when the rotation is changed.
            final int rotation = orientation2Rotation(orientation);
            // Angles between the accepted bands keep the previous rotation and dispatch nothing.
            if (rotation == -1) {
                return;
            }
            if (lastKnownRotation != rotation) {
                lastKnownRotation = rotation;
                dispatchOnSensorChanged(DISPLAY_ORIENTATIONS.get(rotation));
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }

    /**
     * Maps degrees to a Surface rotation: under 10 or over 350 is ROTATION_0; 81..99 is
     * ROTATION_270, 171..189 ROTATION_180, 261..279 ROTATION_90; anything else, or a negative
     * input, is -1.
     */
    public static int orientation2Rotation(int orientation) {
        if (orientation < 0) {
            return -1;
        }

        if (orientation >= 10 && orientation <= 350) {
            if (orientation < 100 && orientation > 80) {
                return Surface.ROTATION_270;
            } else if (orientation < 190 && orientation > 170) {
                return Surface.ROTATION_180;
            } else if (orientation < 280 && orientation > 260) {
                return Surface.ROTATION_90;
            }
            return -1;
        }

        return Surface.ROTATION_0;
    }
}
