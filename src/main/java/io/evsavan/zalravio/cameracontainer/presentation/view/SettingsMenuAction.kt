/*
 * Settings menu callback that calls the view model's fullscreen-button handler first, then the
 * supplied settings callback, on every invocation.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import io.evsavan.zalravio.monitor.player.presentation.viewmodel.PlayersViewModel

private class SettingsMenuAction(
    private val playersViewModel: PlayersViewModel,
    private val onSettingsClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        playersViewModel.onFullscreenButtonClicked()
        onSettingsClick()
    }
}
