/*
 * Builds a state transform that shows the person notifications mute button only while
 * notifications are not muted: true hides it, false shows it.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

internal class MonitorViewModelNotificationsUpdate(
    private val muted: Boolean
) : (MonitorViewModel.State) -> MonitorViewModel.State {
    override fun invoke(state: MonitorViewModel.State): MonitorViewModel.State {
        return state.copy(
            showPersonNotificationsMuteButton = !muted
        )
    }
}
