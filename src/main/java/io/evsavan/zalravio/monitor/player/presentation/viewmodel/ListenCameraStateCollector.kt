/*
 * Reacts to camera state by creating any missing player view models, then starting stream and
 * timeline collection.
 */
package io.evsavan.zalravio.monitor.player.presentation.viewmodel

import io.evsavan.zalravio.nagibstream.domain.models.ICamera

internal class ListenCameraStateCollector(
    private val playersContainerViewModel: PlayersContainerViewModel,
) {
    /**
     * Only Created does anything; existing view models are kept, but both collect calls run again
     * on every Created.
     */
    suspend operator fun invoke(state: ICamera.State) {
        if (state == ICamera.State.Created) {
            playersContainerViewModel.apply {
                if (exoPlayerViewModel == null) initExoPlayerViewModel()
                if (vlcPlayerViewModel == null) initVlcPlayerViewModel()
                if (nagibPlayerViewModel == null) initNagibPlayerViewModel()

                collectStreamingState()
                collectTimelineState()
            }
        }
    }
}
