/*
 * Tracks whether the proximity sensor reports something near, while at least one holder keeps it
 * started. The first start resets the state to far, takes the wake lock and registers for sensor
 * events; the last stop releases both. Each event is reduced to near or far, and listeners hear
 * only about changes, not repeated readings.
 */
package com.zenrimex.cyvabex.manager;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.utils.ServiceUtilKt;
import com.cyvabex.ui.JTWakeLock;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 接近感应器
 */
public class DistanceSensorManager extends CounterManager implements SensorEventListener {

    public final List<OnDistanceSensorListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * True means far. It starts true, so a far reading right after start is not reported as a
     * change.
     */
    public boolean longDistance = true;

    public final SensorManager sensorManager;
    public final Sensor sensor;

    public DistanceSensorManager() {
        sensorManager = ServiceUtilKt.getSensorManager(JTApp.sContext);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
    }

    public void addOnDistanceSensorListener(OnDistanceSensorListener listener) {
        // 不允许重复添加
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    public void removeOnDistanceSensorListener(OnDistanceSensorListener listener) {
        listeners.remove(listener);
    }

    public final void notifyDistanceSensorChanged(boolean longDistance) {
        // The copy-on-write list lets a listener remove itself during notification without
        // disturbing this loop.
        for (OnDistanceSensorListener listener : listeners) {
            listener.onDistanceSensorChanged(longDistance);
        }
    }

    @Override
    public boolean start(Integer id) {
        if (super.start(id)) {
            // Resetting to far gives every session the same baseline; the first near reading is
            // then reported.
            longDistance = true;
            JTWakeLock.INSTANCE.acquire();
            // 注册监听
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        // Always returns true, unlike stop, which reports whether the resource was actually
        // released.
        return true;
    }

    @Override
    public boolean stop(Integer id) {
        boolean released = super.stop(id);
        if (released) {
            JTWakeLock.INSTANCE.release();
            // 释放监听
            sensorManager.unregisterListener(this);
        }
        return released;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Only a reading exactly equal to the maximum range counts as far. Any smaller value
        // counts as near, for example 0 on a sensor whose maximum is 5.
        boolean newLongDistance = event.values[0] == sensor.getMaximumRange();
        // Repeated readings with the same near/far result are dropped, so listeners see only
        // transitions.
        if (longDistance == newLongDistance) {
            return;
        }
        longDistance = newLongDistance;
        notifyDistanceSensorChanged(longDistance);
    }

    public static DistanceSensorManager getInstance() {
        return DistanceSensorManager.SingletonHolder.INSTANCE;
    }

    public static abstract class SingletonHolder {
        public static final DistanceSensorManager INSTANCE = new DistanceSensorManager();
    }

    public interface OnDistanceSensorListener {

        void onDistanceSensorChanged(boolean longDistance);
    }
}
