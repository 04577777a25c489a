/*
 * Chains a DebounceDetectorPipelineHandler with a 500 ms window, timed by a clock the test sets,
 * with a OnceTimeDetectorPipelineHandler. It then checks which start and end events reach the
 * listener.
 */
package io.evsavan.videos.presentation.features.cameraphone.detectors.motion.pipeline

import io.evsavan.videos.presentation.features.cameraphone.detectors.motion.MotionEventListener
import io.evsavan.videos.presentation.features.cameraphone.detectors.motion.decorators.TimeProvider
import io.evsavan.videos.presentation.features.cameraphone.detectors.motion.pipeline.handlers.common.DebounceDetectorPipelineHandler
import io.evsavan.videos.presentation.features.cameraphone.detectors.motion.pipeline.handlers.common.OnceTimeDetectorPipelineHandler
import org.junit.Assert.assertEquals
import org.junit.Test

class DetectorPipelineImplTest {

    @Test
    fun repeatedStartsPassOnceAndShortMotionEndIsDropped() {
        // The handler reads this variable through the TimeProvider, so moving it moves the
        // pipeline's clock.
        var now = 0L
        val events = mutableListOf<String>()
        val pipeline = DetectorPipelineImpl().apply {
            add(DebounceDetectorPipelineHandler(object : TimeProvider {
                override fun getCurrentTimeMSecs() = now
            }, 500L))
            add(OnceTimeDetectorPipelineHandler())
            setListener(object : MotionEventListener {
                override fun onMotionStarted() { events += "start" }
                override fun onMotionEnded() { events += "end" }
            })
        }

        pipeline.handleMotionStarted()
        // This repeated start must not reach the listener a second time.
        pipeline.handleMotionStarted()
        now = 100
        // An end 100 ms after the start, inside the 500 ms window, is dropped.
        pipeline.handleMotionEnded()
        now = 700
        // At 700 ms the end passes. The next end at the same time is dropped, as the single end in
        // the expected list shows.
        pipeline.handleMotionEnded()
        pipeline.handleMotionEnded()

        assertEquals(listOf("start", "end"), events)
    }
}
