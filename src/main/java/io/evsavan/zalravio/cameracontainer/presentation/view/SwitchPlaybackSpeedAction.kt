/*
 * Exposes the view model's playback-speed switch as a () -> Unit object, so it can be passed as a
 * button action.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import io.evsavan.zalravio.monitor.player.presentation.viewmodel.PlayersViewModel

private class SwitchPlaybackSpeedAction(
    private val playersViewModel: PlayersViewModel,
) : () -> Unit {

    override fun invoke() {
        playersViewModel.switchPlaybackSpeed()
    }
}
