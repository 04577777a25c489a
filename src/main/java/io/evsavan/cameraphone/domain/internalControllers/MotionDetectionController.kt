/*
 * Turns periodic camera frames into motion start and end events. startMotionDetection grabs a
 * frame from the stream every two seconds, runs it through the motion detector and passes the
 * resulting state to handleMotionState. That method keeps one open event in currentMotion and
 * emits its start, with the snapshot, right away. It closes the event 10.5 seconds after motion
 * stops or ten minutes after it began, whichever comes first. All jobs run on one IO scope and
 * share currentMotion and lastState without locking.
 */
package io.evsavan.cameraphone.domain.internalControllers

import android.graphics.Bitmap
import com.pedro.library.rtsp.RtspStream
import io.evsavan.cameraphone.domain.motionDetector.MotionDetector
import io.evsavan.cameraphone.domain.motionDetector.MotionEvent
import io.evsavan.cameraphone.domain.motionDetector.MotionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

class MotionDetectionController(sensitivity: Int) {

    private val scope = CoroutineScope(Dispatchers.IO)

    private var currentMotion: MotionEvent? = null
    private var motionDetectionJob: Job? = null
    private var motionStartEmittingJob: Job? = null
    private var motionEndEmittingJob: Job? = null
    private var lastState: MotionState = MotionState.Unknown

    /**
     * With no replay or buffer, an event reaches only collectors subscribed when it is emitted.
     */
    private val _detectedEvents = MutableSharedFlow<MotionEvent>()
    val detectedEvents: SharedFlow<MotionEvent> = _detectedEvents.asSharedFlow()

    /**
     * A sensitivity above 1 selects the heavy method, so 2 turns it on and 1 leaves it off; the
     * first argument is one second in milliseconds.
     */
    internal val motionDetector by lazy { MotionDetector(1.seconds.inWholeMilliseconds, sensitivity > 1) }

    private fun emitEvent(event: MotionEvent) {
        // Emitting in a separate coroutine keeps the caller from suspending while collectors are
        // slow.
        scope.launch {
            _detectedEvents.emit(event)
        }
    }

    internal fun handleMotionState(state: MotionState, timestamp: Long, snapshot: Bitmap) {
        when (state) {
            MotionState.HasMotion -> {
                lastState = state
                if (currentMotion == null) {
                    currentMotion = MotionEvent(timestamp)
                    // report the start right away, close the event after ten minutes at most
                    motionStartEmittingJob?.cancel()
                    motionStartEmittingJob = scope.launch {
                        currentMotion?.let {
                            emitEvent(it.copy(isStart = true, snapshot = snapshot))
                        }
                        repeat(10) {
                            delay(1.minutes)
                        }
                        currentMotion?.let {
                            emitEvent(it.copy(timestampMillis = System.currentTimeMillis(), isStart = false))
                        }
                        currentMotion = null
                    }
                } else {
                    // Motion came back while an end was pending, so the scheduled close is dropped
                    // and the same event continues.
                    motionEndEmittingJob?.cancel()
                }
            }


            MotionState.NoMotion -> {
                // Only the change into NoMotion starts the timer; later NoMotion frames leave it
                // running instead of restarting it.
                if (lastState != state) {
                    lastState = state
                    if (currentMotion != null) {
                        // close the event unless motion resumes within 10.5 seconds
                        motionEndEmittingJob?.cancel()
                        motionEndEmittingJob = scope.launch {
                            delay(10.5.seconds)
                            currentMotion?.let {
                                // The end carries the timestamp of the first still frame, not the
                                // time the delay ran out.
                                emitEvent(it.copy(timestampMillis = timestamp, isStart = false))
                            }
                            currentMotion = null
                        }
                    }
                }
            }

            MotionState.Unknown -> {
                // Recording Unknown here means the next NoMotion counts as a change and can start
                // a new end timer.
                lastState = state
            }
        }
    }

    fun startMotionDetection(genericStream: RtspStream) {
        motionDetectionJob?.cancel()
        motionDetectionJob = scope.launch {
            while (true) {
                // Each pass asks for one frame; the callback stamps it, classifies it and handles
                // the result.
                genericStream.glInterface.takePhoto { bitmap ->
                    val timestamp = System.currentTimeMillis()
                    val state = motionDetector.processImage({ bitmap }, System.currentTimeMillis())
                    handleMotionState(state, timestamp, bitmap)
                }
                delay(2.seconds)
            }
        }
    }

    fun stopMotionDetection() {
        // Only the capture loop stops; an open event still closes through its pending jobs.
        motionDetectionJob?.cancel()
    }

    fun setDetectionSensitivity(sensitivity: Int) {
        // Using motionDetector here creates it if detection has never started.
        motionDetector.setHeavyDetectionMethod(sensitivity > 1)
    }
}
