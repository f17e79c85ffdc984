/*
 * Turns rotation vector events into a compass heading. start registers the listener at UI rate and
 * stop unregisters it; the listening flag guards both, so repeated lifecycle events never register
 * twice. The disposed flag blocks any later start. Each event becomes a rotation matrix and then
 * orientation angles, and the first angle gives the azimuth.
 */
package org.cyvabex.kotlin.stdlib.location.orientationupdates

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * The device's heading (azimuth in degrees, 0 = north, clockwise) from the rotation vector
 * sensor. request() starts it; with a lifecycle owner it runs only while the owner is resumed and
 * ends when it is destroyed. A device without the sensor reports nothing.
 */
class OrientationUpdates(
    context: Context,
    private val lifecycleOwner: LifecycleOwner? = null,
    private val onOrientation: (Float) -> Unit
) : SensorEventListener {
    /**
     * A missing sensor service or a missing sensor makes start return early, so nothing is
     * reported.
     */
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
    private val rotationMatrix = FloatArray(9)
    /**
     * Holds azimuth, pitch and roll in radians; only the azimuth is used.
     */
    private val orientation = FloatArray(3)
    private var listening = false
    private var disposed = false

    private val observer = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> start()
            Lifecycle.Event.ON_PAUSE -> stop()
            Lifecycle.Event.ON_DESTROY -> dispose()
            else -> {}
        }
    }

    fun request() {
        if (disposed) return
        if (lifecycleOwner == null) start() else lifecycleOwner.lifecycle.addObserver(observer)
    }

    fun dispose() {
        disposed = true
        lifecycleOwner?.lifecycle?.removeObserver(observer)
        stop()
    }

    private fun start() {
        if (listening || disposed) return
        val sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) ?: return
        // listening takes the registration result, so a failed registration leaves stop with
        // nothing to undo.
        listening = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI)
    }

    private fun stop() {
        if (!listening) return
        listening = false
        sensorManager?.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values)
        SensorManager.getOrientation(rotationMatrix, orientation)
        // The azimuth comes in the range -180 to 180 degrees. Adding 360 and taking the remainder
        // maps -90 to 270 and leaves 45 as 45.
        val azimuth = Math.toDegrees(orientation[0].toDouble()).toFloat()
        onOrientation.invoke((azimuth + 360f) % 360f)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }
}
