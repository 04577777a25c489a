/*
 * Motion detector that exposes a sensor listener and accepts gravity readings through detect.
 */
package io.evsavan.videos.presentation.features.cameraphone.detectors.motion

interface DeviceMotionDetector : MotionDetector {
    val sensorListener: MotionSensorEventListener
    fun detect(gravity: FloatArray)
}
