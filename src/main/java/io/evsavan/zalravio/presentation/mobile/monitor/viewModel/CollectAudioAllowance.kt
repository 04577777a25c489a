/*
 * Pushes the camera's audio permission to both player state managers, but only when the value
 * changes.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal suspend fun PlayersViewModel.collectAudioAllowance() {
    cameraFacade.getCameraFlow(cameraId).map { it?.isAudioGranted }.distinctUntilChanged()
        .collect {
            // A null camera or null flag means audio is not allowed.
            exoPlayerStateManager.onAudioAllowanceChanged(it == true)
            vlcPlayerStateManager.onAudioAllowanceChanged(it == true)
        }
}
