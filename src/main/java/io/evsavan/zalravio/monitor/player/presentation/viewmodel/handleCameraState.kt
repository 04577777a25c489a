package io.evsavan.zalravio.monitor.player.presentation.viewmodel

import io.evsavan.zalravio.nagibstream.domain.models.ICamera

/**
 * Only the Created state does anything; other states are ignored.
 */
private suspend fun PlayersViewModel.handleCameraState(cameraState: ICamera.State) {
    if (cameraState == ICamera.State.Created) {
        // Each player view model is created only when missing, so repeated Created states keep
        // existing instances.
        if (exoPlayerViewModel == null) {
            initExoPlayerViewModel()
        }
        if (vlcPlayerViewModel == null) {
            initVlcPlayerViewModel()
        }
        if (nagibPlayerViewModel == null) {
            initNagibPlayerViewModel()
        }
        // Collection starts after all three players exist.
        collectStreamingState()
        collectTimelineState()
    }
}
