/*
 * Ignores the incoming ButtonState value and only asks the fragment to refresh its mic button
 * state.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraControlsAndTimeline

import io.evsavan.zalravio.monitor.player.presentation.viewmodel.ButtonState

internal class MicButtonStateListener(
    private val fragment: CameraControllingAndTimelineFragment
) : (ButtonState) -> Unit {

    override fun invoke(state: ButtonState) {
        fragment.updateMicButtonState()
    }
}
