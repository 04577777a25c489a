/*
 * Keeps an ordered handler list and one MotionEventListener; each event goes through the handlers
 * and reaches the listener only if none of them claims it.
 */
package io.evsavan.videos.presentation.features.cameraphone.detectors.motion.pipeline

import io.evsavan.videos.presentation.features.cameraphone.detectors.motion.MotionEventListener
import io.evsavan.videos.presentation.features.cameraphone.detectors.motion.pipeline.handlers.DetectorPipelineHandler

/**
 * Runs the handlers in the order they were added; the first one that drops the event stops it, so
 * the handlers after it don't see it.
 */
class DetectorPipelineImpl : DetectorPipeline {

    private val handlers = mutableListOf<DetectorPipelineHandler>()

    private var listener: MotionEventListener? = null

    fun add(handler: DetectorPipelineHandler) {
        handlers.add(handler)
    }

    fun setListener(listener: MotionEventListener) {
        this.listener = listener
    }

    override fun handleMotionStarted() {
        // A handler that returns true drops the event. With no handlers, every event reaches the
        // listener, and with no listener set, it goes nowhere.
        if (handlers.none { it.handleMotionStarted() }) listener?.onMotionStarted()
    }

    override fun handleMotionEnded() {
        // Starts and ends are filtered separately, so a handler can drop an end without having
        // dropped the matching start.
        if (handlers.none { it.handleMotionEnded() }) listener?.onMotionEnded()
    }
}
