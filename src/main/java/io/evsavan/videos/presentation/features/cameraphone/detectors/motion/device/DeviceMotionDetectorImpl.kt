/*
 * Turns successive accelerometer readings into motion started and ended signals. While enabled,
 * each reading's absolute X, Y and Z are compared with those of the previous reading. The first
 * enabled reading only seeds the previous values. Every later reading makes exactly one pipeline
 * call, and disable also sends ended.
 */
package io.evsavan.videos.presentation.features.cameraphone.detectors.motion.device

import io.evsavan.videos.presentation.features.cameraphone.detectors.motion.DeviceMotionDetector
import io.evsavan.videos.presentation.features.cameraphone.detectors.motion.MotionSensorEventListener
import io.evsavan.videos.presentation.features.cameraphone.detectors.motion.pipeline.DetectorPipeline
import kotlin.math.abs

/**
 * Motion detector based on accelerometer sensors
 */
internal class DeviceMotionDetectorImpl(private val threshold: Float) : DeviceMotionDetector {

    private val sensorEventListener = AccelerometerSensorEventListenerImpl(this)

    private var pipeline: DetectorPipeline? = null

    private var isEnabled: Boolean = false

    private var prevAbsX = 0f
    private var prevAbsY = 0f
    private var prevAbsZ = 0f

    /**
     * Cleared by the first reading received while enabled. From then on, the previous values
     * always hold the last enabled reading.
     */
    private var isFirstDetection = true


    override fun enable() {
        this.isEnabled = true
    }

    override fun disable() {
        this.isEnabled = false
        pipeline?.handleMotionEnded()
    }

    override fun setPipeline(pipeline: DetectorPipeline) {
        this.pipeline = pipeline
    }

    override val sensorListener: MotionSensorEventListener
        get() = sensorEventListener

    override fun detect(gravity : FloatArray) {
        // Readings that arrive while disabled are dropped and leave the previous values untouched.
        if (!isEnabled) {
            return
        }
        // Signs are discarded, so a reading of 9.8 followed by -9.8 on the same axis gives a
        // difference of zero.
        val absX = getAbsX(gravity)
        val absY = getAbsY(gravity)
        val absZ = getAbsZ(gravity)

        if (isFirstDetection) {
            prevAbsX = absX
            prevAbsY = absY
            prevAbsZ = absZ
            isFirstDetection = false
            return
        }

        if (!isFirstDetection) {
            val diffX = absX - prevAbsX
            val diffY = absY - prevAbsY
            val diffZ = absZ - prevAbsZ

            val absDiffX = abs(diffX)
            val absDiffY = abs(diffY)
            val absDiffZ = abs(diffZ)

            pipeline?.let {
                // One axis is enough. A previous X of 9.8 and a current X of 10.2 differ by 0.4,
                // which is above 0.3, so motion starts. A change of 0.2 on every axis reports
                // ended instead.
                if (absDiffX > threshold || absDiffY > threshold || absDiffZ > threshold) {
                    it.handleMotionStarted()
                } else {
                    it.handleMotionEnded()
                }
            }

            // These are updated on every reading, so each comparison is against the preceding
            // sample rather than a fixed baseline.
            prevAbsX = absX
            prevAbsY = absY
            prevAbsZ = absZ
        }
    }


    /**
     * Indices 0 to 2 are read as X, Y and Z, so the array needs at least three entries.
     */
    private fun getAbsX(values: FloatArray): Float = abs(values[0])

    private fun getAbsY(values: FloatArray): Float = abs(values[1])

    private fun getAbsZ(values: FloatArray): Float = abs(values[2])


}
