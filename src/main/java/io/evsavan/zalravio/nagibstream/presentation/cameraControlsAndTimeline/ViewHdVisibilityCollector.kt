/*
 * Collects a Boolean flow and shows or hides the fragment's view-HD button to match each emitted
 * value.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraControlsAndTimeline

import androidx.core.view.isVisible

import kotlinx.coroutines.flow.FlowCollector

internal class ViewHdVisibilityCollector(
    private val fragment: CameraControllingAndTimelineFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.binding.viewHdButton.isVisible = value
    }
}
