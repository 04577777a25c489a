/*
 * Keeps the screen's update-available flag tied to the camera's update status stream.
 */
package io.evsavan.zalravio.presentation.mobile.cameraSettings.viewModel

import io.evsavan.zalravio.cameraUpdate.domain.model.CameraUpdateStatus
import io.evsavan.zalravio.presentation.mobile.cameraSettings.viewModel.MonitorSettingsViewModel.State
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun MonitorSettingsViewModel.listenUpdateStatus(
    syntax: Syntax<State, Nothing>
) {
    cameraUpdateStatusDataSource
        .getCameraUpdateStatus(cameraId)
        .collect { cameraUpdateStatus ->
            syntax.reduce {
                // Only the available status sets the flag and any other status clears it; every
                // emission reduces, since repeats are not filtered.
                state.copy(
                    isUpdateAvailable = cameraUpdateStatus == CameraUpdateStatus.available,
                )
            }
        }
}
