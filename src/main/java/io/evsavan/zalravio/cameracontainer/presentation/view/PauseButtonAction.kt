/*
 * Wraps the view model's pause handler as a no-argument function object for use as a click
 * callback.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import io.evsavan.zalravio.monitor.player.presentation.viewmodel.PlayersViewModel

private class PauseButtonAction(
	private val playersViewModel: PlayersViewModel
) : () -> Unit {
	override fun invoke() {
		playersViewModel.onPauseButtonClicked()
	}
}
