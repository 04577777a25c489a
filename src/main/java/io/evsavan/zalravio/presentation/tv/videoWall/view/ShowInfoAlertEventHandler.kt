/*
 * Event collector that sets the showInfoAlert flag to true whenever the view model emits
 * ShowInfoAlert. This handler only raises the flag and never clears it.
 */
package io.evsavan.zalravio.presentation.tv.videoWall.view

import androidx.compose.runtime.MutableState
import io.evsavan.zalravio.presentation.tv.videoWall.viewModel.VideoWallViewModel

private class ShowInfoAlertEventHandler(
    private val showInfoAlert: MutableState<Boolean>
) :
    suspend (VideoWallViewModel.Event) -> Unit {
    override suspend fun invoke(event: VideoWallViewModel.Event) {
        when (event) {
            VideoWallViewModel.Event.ShowInfoAlert -> showInfoAlert.value = true
        }
    }
}
