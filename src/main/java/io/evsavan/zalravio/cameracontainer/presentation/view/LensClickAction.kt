/*
 * No-argument callback that forwards each invocation to the view model's onLensClick, adding no
 * logic of its own.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import io.evsavan.zalravio.monitor.player.presentation.viewmodel.PlayersViewModel

private class LensClickAction(
    private val playersViewModel: PlayersViewModel
) : () -> Unit {
    override fun invoke() {
        playersViewModel.onLensClick()
    }
}
