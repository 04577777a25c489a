/*
 * Shows or hides the motion indicator for each value, and on motion with a camera id set, hands a
 * motion event to the fragment's throttled logger.
 */
package io.evsavan.videos.presentation.features.cameraphone

import android.view.View
import io.evsavan.videos.presentation.utils.analytics.events.camera.MotionDetectedEvent
import kotlinx.coroutines.flow.FlowCollector

class MotionStatusCollector(private val fragment: Camera2VideoFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.binding.motionStatus.visibility = if (value) View.VISIBLE else View.GONE
        // With an empty camera id no event is logged, though the indicator still updates.
        if (value && fragment.viewModel.cameraId.isNotEmpty()) {
            fragment.throttleEventLogger.logDelayedEvent(
                MotionDetectedEvent(
                    fragment.viewModel.cameraId
                )
            )
        }
    }
}
