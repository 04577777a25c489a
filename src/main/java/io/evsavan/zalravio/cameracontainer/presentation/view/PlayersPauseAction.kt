/*
 * Forwards each invocation to onPause on the players view model, usable as any no-argument
 * callback.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import io.evsavan.zalravio.monitor.player.presentation.viewmodel.PlayersViewModel

internal class PlayersPauseAction(
    private val playersViewModel: PlayersViewModel,
) : () -> Unit {

    override fun invoke() {
        playersViewModel.onPause()
    }
}
