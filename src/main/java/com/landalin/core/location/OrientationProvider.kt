/*
 * Turns accelerometer and magnetometer readings into yaw, pitch and roll in degrees, delivered
 * through the constructor's callback. Register and unregister attach one shared listener to both
 * default sensors at normal delay. That listener keeps the latest copy of each sensor's values and
 * computes an orientation only once both are present. It then discards both, so each result needs
 * a fresh reading from each sensor.
 */
package com.landalin.core.location

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

class OrientationProvider (
    private val manager: SensorManager,
    onOrientationChanged: (yaw: Float, pitch: Float, roll: Float) -> Unit)
{

    private val mySensorEventListener: SensorEventListener = object : SensorEventListener {
        var accels: FloatArray? = null
        var mags: FloatArray? = null

        override fun onSensorChanged(event: SensorEvent) {
            when (event.sensor.type) {
                Sensor.TYPE_ACCELEROMETER -> {
                    // The values are cloned because the framework may reuse an event's values
                    // array for later events.
                    accels = event.values.clone()
                }
                Sensor.TYPE_MAGNETIC_FIELD -> {
                    mags = event.values.clone()
                }
            }
            if (mags != null && accels != null) {

                //создаем новые массивы значений
                val values = FloatArray(3)
                val R = FloatArray(9)
                // Receives R remapped so that the device X axis stays X and the device Z axis
                // serves as Y.
                val outR = FloatArray(9)

                //получаем матрицу поворота
                SensorManager.getRotationMatrix(R, FloatArray(9), accels!!, mags!!)

                //получаем проекции на оси в системе координат
                SensorManager.remapCoordinateSystem(R, SensorManager.AXIS_X, SensorManager.AXIS_Z, outR)

                //расчитываем углы
                SensorManager.getOrientation(outR, values)
                // Azimuth arrives in radians within -π..π, and converting to degrees and adding
                // 180 puts it in 0..360; for example, -π/2 gives 90.
                val yaw = 180f + values[0]* (180f / Math.PI.toFloat())
                // Pitch spans -π/2..π/2, so after the shift it lies within 90..270.
                val pitch = 180f + values[1]* (180f / Math.PI.toFloat())
                val roll = 180f + values[2]* (180f / Math.PI.toFloat())

                //do what we need with orientation in Euler system
                onOrientationChanged.invoke(yaw, pitch, roll)

                mags = null
                accels = null
            }

        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
    }


    fun registerOrientationListener() {
        manager.registerListener(
            mySensorEventListener,
             manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
             SensorManager.SENSOR_DELAY_NORMAL)

        manager.registerListener(
             mySensorEventListener,
             manager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
             SensorManager.SENSOR_DELAY_NORMAL)
    }

    fun unregisterOrientationListener() {
        manager.unregisterListener(
            mySensorEventListener,
             manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        )

        manager.unregisterListener(
            mySensorEventListener,
             manager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
        )
    }

}
