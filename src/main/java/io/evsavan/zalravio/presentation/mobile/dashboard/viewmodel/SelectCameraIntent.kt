/*
 * Toggles a camera ID in the selection, switches selection mode on, then runs
 * checkOwnCamerasAmongSelected after the reduce.
 */
package io.evsavan.zalravio.presentation.mobile.dashboard.viewmodel

import kotlinx.collections.immutable.toImmutableSet
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun DashboardViewModel.selectCameraIntent(
    syntax: Syntax<DashboardViewModel.State, DashboardViewModel.Event>,
    cameraId: String
) {
    val selectedCameras = syntax.state.selectedCamerasIds.toMutableSet()

    // An ID that is already selected is removed, otherwise it is added: {a, b} with b gives {a}.
    if (cameraId in selectedCameras) {
        selectedCameras.remove(cameraId)
    } else {
        selectedCameras.add(cameraId)
    }

    syntax.reduce {
        state.copy(
            selectedCamerasIds = selectedCameras.toImmutableSet(),
            selectionModeOn = true
        )
    }

    checkOwnCamerasAmongSelected()
}
