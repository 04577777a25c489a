/*
 * Combines the view model's fullscreen handler with a caller-supplied remove callback into one
 * no-argument function, calling the fullscreen handler before the remove callback.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import io.evsavan.zalravio.monitor.player.presentation.viewmodel.PlayersViewModel

private class FullscreenRemoveCameraAction(
    private val playersViewModel: PlayersViewModel,
    private val onRemoveCameraClick: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        playersViewModel.onFullscreenButtonClicked()
        onRemoveCameraClick.invoke()
    }
}
