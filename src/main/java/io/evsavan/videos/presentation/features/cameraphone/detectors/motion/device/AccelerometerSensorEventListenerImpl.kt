/*
 * Passes accelerometer readings to a DeviceMotionDetector. For each event whose sensor has the
 * accelerometer type, the values array is copied and handed to detect. Events of any other type,
 * and accuracy changes, are ignored.
 */
package io.evsavan.videos.presentation.features.cameraphone.detectors.motion.device

import android.hardware.Sensor
import android.hardware.SensorEvent
import io.evsavan.videos.presentation.features.cameraphone.detectors.motion.DeviceMotionDetector
import io.evsavan.videos.presentation.features.cameraphone.detectors.motion.MotionSensorEventListener

internal class AccelerometerSensorEventListenerImpl(
    private val deviceMotionDetector: DeviceMotionDetector
) : MotionSensorEventListener {

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

    override fun onSensorChanged(event: SensorEvent) {
        val sensor = event.sensor
        if (sensor.type == sensorType) {
            detectDeviceMovement(event)
        }
    }

    private fun detectDeviceMovement(event: SensorEvent) {
        // The array is cloned so the detector gets its own copy rather than the event's array.
        val gravity: FloatArray = event.values.clone()
        deviceMotionDetector.detect(gravity)
    }

    /**
     * Holds the same constant that onSensorChanged uses to filter events.
     */
    override val sensorType: Int = Sensor.TYPE_ACCELEROMETER
}
