/*
 * Forwards a reported video size to the current monitor repository through the view model.
 */
package io.evsavan.zalravio.monitor.player.presentation.viewmodel

import android.util.Size

internal class VideoSizeHandler(
    private val viewModel: PlayersContainerViewModel
) {
    suspend fun handle(size: Size) {
        viewModel.currentMonitorRepository.updateVideoSize(size)
    }
}
