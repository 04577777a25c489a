/*
 * Discards the passed ButtonState and just tells the fragment to refresh its quality button,
 * whichever state arrived.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraControlsAndTimeline

import io.evsavan.zalravio.monitor.player.presentation.viewmodel.ButtonState

internal class QualityButtonStateListener(
    private val fragment: CameraControllingAndTimelineFragment
) : (ButtonState) -> Unit {

    override fun invoke(state: ButtonState) {
        fragment.updateQualityButtonState()
    }
}
