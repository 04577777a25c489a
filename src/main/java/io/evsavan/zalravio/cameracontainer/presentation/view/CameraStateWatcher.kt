/*
 * Starts collecting archive available days each time the repository's camera state becomes
 * Created.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import io.evsavan.zalravio.nagibstream.domain.models.ICamera
import kotlinx.coroutines.flow.collectLatest

suspend fun MonitorViewModel.watchCameraState() = with(cameraRepository) {
    cameraStateFlow
        .collectLatest { cameraState ->
            if (cameraState == ICamera.State.Created) {
                collectArchiveAvailableDays()
            }
        }
}
