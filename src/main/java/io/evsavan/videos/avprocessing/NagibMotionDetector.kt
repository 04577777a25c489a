/*
 * Wraps the motion detector of a NagibNativeProcessing object. The native side reports integer
 * states through an installed listener, which maps them to MotionState, records the latest state
 * and timestamp, and forwards them and any debug RGB frames to optional app listeners. Every
 * setting is posted to processingHandler, so settings run on that handler's thread in the order
 * they were posted. The constructor posts an enable call first. The polygon check runs on the
 * caller's thread, so bad input throws before anything is posted.
 */
package io.evsavan.videos.avprocessing

import android.graphics.PointF
import android.os.Handler
import java.security.InvalidParameterException

class NagibMotionDetector (
    private val sender: NagibNativeProcessing,
    private val processingHandler: Handler
) {
    enum class MotionState {
        Unknown,
        HasMotion,
        NoMotion,
    }

    fun interface MotionStateListener {
        fun onStateChanged(motionState: MotionState, timestampMs: Long)
    }
    var motionStateListener: MotionStateListener? = null
    var motionTimestampMs: Long = 0
        private set

    private val logTag = "NagibProcessingDetector"

    /**
     * Only codes 0, 1 and 2 change anything. Any other code returns early, leaving motionState and
     * motionTimestampMs unchanged and calling no listener.
     */
    private val motionDetectorListener = object : NagibNativeProcessing.MotionDetectorListener {
        override fun onMotionStateChanged(stateInt: Int, timestampMs: Long) {
            // Native state codes; unknown codes are ignored
            val state = when (stateInt) {
                0 -> MotionState.Unknown
                1 -> MotionState.HasMotion
                2 -> MotionState.NoMotion
                else -> return
            }
            // State and timestamp are stored before the listener runs, so a listener that reads
            // motionState or motionTimestampMs sees the new values.
            motionState = state
            motionTimestampMs = timestampMs
            motionStateListener?.onStateChanged(motionState, timestampMs)
        }

        override fun onMotionDebugRgbReady(rgbRaw: ByteArray, width: Int, height: Int) {
            debugRgbListener?.onRgbReady(rgbRaw, width, height)
        }
    }

    var motionState: MotionState = MotionState.Unknown
        private set

    init {
        // The listener is attached before the enable call is posted.
        sender.motionDetectorListener = motionDetectorListener
        setMotionDetectorEnabled(true)
    }

    fun setMotionDetectorEnabled(enabled: Boolean) {
        processingHandler.post {
            sender.setMotionDetectorEnabled(enabled)
        }
    }

    interface DebugRgbListener {
        fun onRgbReady(rgb: ByteArray, width: Int, height: Int)
    }
    private var debugRgbListener: DebugRgbListener? = null
    /**
     * The field and the native debug switch are changed together on the handler thread; passing
     * null turns native debug RGB output off.
     */
    fun setDebugRgbListener(listener: DebugRgbListener?) {
        processingHandler.post {
            debugRgbListener = listener
            sender.motionDetectorSetDebugRgbEnabled(listener != null)
        }
    }

    fun setDetectionPolygon(polygon: List<PointF>) {
        // Only values above 1.0 are rejected: (1.0, 0.5) passes and (1.2, 0.5) throws. A throw
        // stops the method before anything is posted.
        polygon.forEach { point ->
            if (point.x > 1.0f || point.y > 1.0f) {
                throw InvalidParameterException("polygon coordinates must be normalized")
            }
        }
        processingHandler.post {
            sender.motionDetectorSetDetectionPolygon(polygon)
        }
    }
    fun setThreshold(threshold: Float) {
        processingHandler.post {
            sender.motionDetectorSetThreshold(threshold)
        }
    }
    fun setDetectionIntervalMs(intervalMs: Int) {
        processingHandler.post {
            sender.motionDetectorSetIntervalMs(intervalMs)
        }
    }
}
