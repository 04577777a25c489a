/*
 * Combines device movement and camera-frame motion into one Boolean state, which is true only
 * while frames show motion and the device is still. Frames reach frameQueue through the fetcher's
 * listener, and a coroutine launched by start passes each one to frameMotionDetector. Device
 * motion comes from a sensor listener registered with SensorManager, and it pauses frame fetching
 * while the phone moves. stop undoes start: it unregisters the listener, disables every part and
 * cancels the collector.
 */
package io.evsavan.videos.presentation.features.cameraphone.detectors.motion

import android.content.Context
import android.hardware.SensorManager

import androidx.core.content.ContextCompat

import io.evsavan.videos.presentation.features.cameraphone.detectors.motion.device.DeviceMotionDetectorFactory
import io.evsavan.videos.presentation.features.cameraphone.detectors.motion.frame.FrameMotionDetectorFactory
import io.evsavan.videos.presentation.features.cameraphone.detectors.motion.frame.fetcher.FrameFetcher
import io.evsavan.videos.presentation.features.cameraphone.detectors.motion.frame.fetcher.FrameFetcherListener
import io.evsavan.videos.presentation.features.cameraphone.detectors.motion.frame.fetcher.OpenGLFrame
import io.evsavan.videos.presentation.features.cameraphone.detectors.motion.frame.fetcher.SyncFrameFetcher
import io.evsavan.videos.presentation.features.cameraphone.detectors.motion.frame.fetcher.skippingstrategies.FetchByInterval

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import timber.log.Timber

class MotionDetectionComponent(context: Context) {
    /**
     * This may be null, in which case register and unregister skip the sensor calls.
     */
    private val sensorManager = ContextCompat.getSystemService(context, SensorManager::class.java)

    private val isRegistered = AtomicBoolean(false)
    private val isFrameMotionDetected = AtomicBoolean(false)
    private val isDeviceMotionDetected = AtomicBoolean(false)

    private val motionDetectionState = MutableStateFlow(false)
    private val coroutineScope = CoroutineScope(Dispatchers.Default)

    /**
     * With no replay and 15 extra slots that drop the oldest, tryEmit never blocks the fetcher.
     * Frames emitted while no collector runs are discarded, and a collector that falls more than
     * 15 frames behind loses the oldest ones.
     */
    internal val frameQueue = MutableSharedFlow<OpenGLFrame>(
        replay = 0,
        extraBufferCapacity = 15,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    private val onDeviceMovedListener = object : MotionEventListener {
        override fun onMotionStarted() {
            Timber.d("Device motion started")
            // Only the first start of a movement pauses fetching and clears the state, so repeated
            // sensor callbacks do not redo it.
            if (!isDeviceMotionDetected.get()) {
                frameFetcher.disable()
                motionDetectionState.value = false
            }
            isDeviceMotionDetected.set(true)
        }

        override fun onMotionEnded() {
            Timber.d("Device motion ended")
            // Resumes fetching and restores the state from the last frame result. For example, if
            // frame motion is still flagged, the state becomes true.
            if (isDeviceMotionDetected.get()) {
                frameFetcher.enable()
                motionDetectionState.value = isFrameMotionDetected.get()
            }
            isDeviceMotionDetected.set(false)
        }
    }

    private val onFrameMotionDetectedListener = object : MotionEventListener {
        override fun onMotionStarted() {
            Timber.d("Frame motion started")
            isFrameMotionDetected.set(true)
            // Frame motion counts only while the device is still, so a moving device gives false
            // here.
            motionDetectionState.value = !isDeviceMotionDetected.get()
        }

        override fun onMotionEnded() {
            Timber.d("Frame motion ended")
            isFrameMotionDetected.set(false)
            motionDetectionState.value = false
        }
    }

    private val frameFetcherListener = object : FrameFetcherListener {
        override fun onFetched(frame: OpenGLFrame) {
            frameQueue.tryEmit(frame)
        }
    }

    /**
     * register hands this detector's sensorListener to SensorManager.
     */
    private val deviceMotionDetector = DeviceMotionDetectorFactory.create(
        onDeviceMovedListener,
        500L
    )

    internal val frameMotionDetector = FrameMotionDetectorFactory.create(
        onFrameMotionDetectedListener
    )

    /**
     * Fetched frames come back through frameFetcherListener into frameQueue.
     */
    private var frameFetcher = SyncFrameFetcher(frameFetcherListener).apply {
        setFetchingStrategy(FetchByInterval(5))
    }

    fun register() {
        // Repeat calls are ignored until unregister clears the flag.
        if (isRegistered.get()) return
        sensorManager?.registerListener(
            deviceMotionDetector.sensorListener,
            sensorManager.getDefaultSensor(deviceMotionDetector.sensorListener.sensorType),
            SensorManager.SENSOR_DELAY_UI
        )
        isRegistered.set(true)
    }

    fun unregister() {
        sensorManager?.unregisterListener(deviceMotionDetector.sensorListener)
        isRegistered.set(false)
    }

    fun start() {
        register()
        frameFetcher.enable()
        deviceMotionDetector.enable()
        frameMotionDetector.enable()

        // Frames are handled one at a time on Dispatchers.Default, so a slow detect lets frames
        // pile up in frameQueue's buffer.
        coroutineScope.launch {
            frameQueue.collect { frame ->
                val startTime = System.currentTimeMillis()
                frameMotionDetector.detect(frame)
                Timber.d("Motion detection took ${System.currentTimeMillis() - startTime} ms")
            }
        }
    }

    fun stop() {
        unregister()
        frameFetcher.disable()
        deviceMotionDetector.disable()
        frameMotionDetector.disable()

        frameQueue.resetReplayCache()
        // Cancels only the collector. The scope itself stays active, so a later start can launch a
        // new one.
        coroutineScope.coroutineContext.cancelChildren()
    }

    fun state(): StateFlow<Boolean> = motionDetectionState.asStateFlow()

    /**
     * Reads the two flags directly, applying the same rule as the frame listener, instead of
     * reading the StateFlow value.
     */
    fun isMotionDetected() = isFrameMotionDetected.get() && !isDeviceMotionDetected.get()

    /**
     * Exposed so callers reach the same fetcher that this class enables and disables.
     */
    fun getFrameFetcher(): FrameFetcher = frameFetcher
}
