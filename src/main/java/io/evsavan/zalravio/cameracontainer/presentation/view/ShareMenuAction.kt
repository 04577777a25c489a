/*
 * Share menu callback that calls the view model's fullscreen-button handler first, then the
 * supplied share callback, on every invocation.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import io.evsavan.zalravio.monitor.player.presentation.viewmodel.PlayersViewModel

private class ShareMenuAction(
    private val playersViewModel: PlayersViewModel,
    private val onShareClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        playersViewModel.onFullscreenButtonClicked()
        onShareClick()
    }
}
