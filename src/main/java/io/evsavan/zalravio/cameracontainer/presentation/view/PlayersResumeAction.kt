/*
 * Adapts playersViewModel.onResume into a plain () -> Unit that can be passed around as a callback
 * value.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import io.evsavan.zalravio.monitor.player.presentation.viewmodel.PlayersViewModel

/**
 * Callback that forwards a resume event to the players view model.
 */
internal class PlayersResumeAction(private val playersViewModel: PlayersViewModel) : Function0<Unit> {
    override fun invoke() {
        playersViewModel.onResume()
    }
}
