/*
 * SensorEventListener that carries the sensor type register uses to pick the default sensor.
 */
package io.evsavan.videos.presentation.features.cameraphone.detectors.motion

import android.hardware.SensorEventListener

interface MotionSensorEventListener : SensorEventListener {
    val sensorType: Int
}
