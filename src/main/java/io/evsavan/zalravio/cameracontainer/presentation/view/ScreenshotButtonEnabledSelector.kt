/*
 * Reads the screenshot-button flag from a players state and passes the nullable value through
 * unchanged, so callers also receive null.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import io.evsavan.zalravio.monitor.player.presentation.viewmodel.PlayersViewModel

internal data object ScreenshotButtonEnabledSelector : (PlayersViewModel.State) -> Boolean? {
    override fun invoke(state: PlayersViewModel.State): Boolean? = state.screenshotButtonEnabled
}
