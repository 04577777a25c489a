/*
 * Applies a camera-controls result to the monitor view state when it succeeds; on failure the
 * state stays as it was and only an error is logged.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import io.evsavan.common.log.logE
import io.evsavan.zalravio.cameraControls.model.CameraControlsUi

internal fun MonitorViewModel.updateStateFromCameraControls(
    result: Result<CameraControlsUi>,
) {
    // The IP address comes from the first network interface's IPv4 entry, and any missing link in
    // that chain gives null. With no local storage, the volume and dropdown flags are false and
    // the recording mode is null.
    result.onSuccess { cameraControlsUi ->
        updateState { state ->
            state.copy(
                ipAddress = cameraControlsUi.network
                    ?.interfaces
                    ?.firstOrNull()
                    ?.ipv4
                    ?.ip,
                isStorageVolumeAvailable = cameraControlsUi.localStorage != null,
                sdCardData = cameraControlsUi.sdCard,
                isStorageDropdownEnabled =
                    cameraControlsUi.localStorage?.enable?.value == true,
                recordingCameraMode =
                    cameraControlsUi.localStorage?.recordingMode?.value,
            )
        }
    }

    if (result.exceptionOrNull() != null) logE("Couldn't get camera controls")
}
