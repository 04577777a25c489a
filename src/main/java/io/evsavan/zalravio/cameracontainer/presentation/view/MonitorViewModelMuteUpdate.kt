/*
 * Builds a state transform that decides whether the motion notifications mute button shows.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import io.evsavan.zalravio.nagibstream.domain.models.motion.MotionNotificationsMuteController

internal class MonitorViewModelMuteUpdate(
    private val controller: MotionNotificationsMuteController?
) : (MonitorViewModel.State) -> MonitorViewModel.State {
    override fun invoke(state: MonitorViewModel.State): MonitorViewModel.State {
        // Only the controller's presence counts: any non-null controller shows the button, and its
        // contents are never read.
        return state.copy(
            showMotionNotificationsMuteButton = controller != null
        )
    }
}
