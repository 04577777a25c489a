/*
 * Combines the view model's fullscreen handler with a caller-supplied delete callback into one
 * no-argument function, running the fullscreen handler first on each call.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import io.evsavan.zalravio.monitor.player.presentation.viewmodel.PlayersViewModel

private class FullscreenDeleteCameraAction(
    private val playersViewModel: PlayersViewModel,
    private val onDeleteCameraClick: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        playersViewModel.onFullscreenButtonClicked()
        onDeleteCameraClick.invoke()
    }
}
