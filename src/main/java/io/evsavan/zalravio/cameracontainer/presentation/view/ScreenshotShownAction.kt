/*
 * Callback that ignores its shown flag: every call, true or false, invokes
 * onScreenshotAnimationShown on the view model.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import io.evsavan.zalravio.monitor.player.presentation.viewmodel.PlayersViewModel

private class ScreenshotShownAction(
    private val playersViewModel: PlayersViewModel
) : (Boolean) -> Unit {
    override fun invoke(shown: Boolean) {
        playersViewModel.onScreenshotAnimationShown()
    }
}
