package io.evsavan.zalravio.presentation.tv.monitor.viewModel

import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Suspends until the camera flow completes; repeated flags are dropped before reaching the
 * updater.
 */
internal suspend fun PlayersViewModel.observeCameraAudio() {
    AudioGrantedFlow(cameraFacade.getCameraFlow(cameraId))
        .distinctUntilChanged()
        .collect(CameraAudioUpdater(this))
}
