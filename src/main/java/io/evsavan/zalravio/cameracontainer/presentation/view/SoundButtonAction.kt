/*
 * Wraps the view model's sound handler as a no-argument function object for use as a click
 * callback.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import io.evsavan.zalravio.monitor.player.presentation.viewmodel.PlayersViewModel

private class SoundButtonAction(
	private val playersViewModel: PlayersViewModel
) : () -> Unit {
	override fun invoke() {
		playersViewModel.onSoundButtonClicked()
	}
}
