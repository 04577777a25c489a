/*
 * Refreshes the fragment's torch button from its own data on each call, without using the
 * ButtonState argument.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraControlsAndTimeline

import io.evsavan.zalravio.monitor.player.presentation.viewmodel.ButtonState

internal class TorchButtonStateListener(
    private val fragment: CameraControllingAndTimelineFragment
) : (ButtonState) -> Unit {

    override fun invoke(state: ButtonState) {
        fragment.updateTorchButtonState()
    }
}
