/*
 * Menu callback that calls the view model's fullscreen-button handler first, then the supplied
 * delete-archive callback, in that order.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import io.evsavan.zalravio.monitor.player.presentation.viewmodel.PlayersViewModel

private class DeleteArchiveMenuAction(
    private val playersViewModel: PlayersViewModel,
    private val onDeleteArchiveClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        playersViewModel.onFullscreenButtonClicked()
        onDeleteArchiveClick()
    }
}
