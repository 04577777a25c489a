/*
 * Watches the view model's camera: null states are dropped, repeated equal visibility values are
 * suppressed, and each change reaches CameraVisibilityHandler.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull

internal suspend fun PlayersViewModel.collectCameraVisibility() {
    CameraVisibilityFlow(cameraFacade.getCameraFlow(cameraId).filterNotNull())
        .distinctUntilChanged()
        .collect(CameraVisibilityHandler(this))
}
