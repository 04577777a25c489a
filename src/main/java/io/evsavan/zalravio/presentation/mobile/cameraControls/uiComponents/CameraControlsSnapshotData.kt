package io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents

import androidx.compose.runtime.Composable

import io.evsavan.zalravio.dashboard.presentation.models.CameraUi
import io.evsavan.zalravio.ui.component.CameraSnapshotDisplayData
import io.evsavan.zalravio.ui.component.rememberCameraSnapshotData

/**
 * Provides snapshot display data for camera controls.
 *
 * Returns null when no camera is given.
 */
@Composable
fun rememberCameraControlsSnapshotData(
    ui: CameraUi?,
): CameraSnapshotDisplayData? {
    // The remember call runs only when a camera is given, so it is skipped on null and its
    // remembered state is dropped once the camera becomes null.
    return ui?.let {
        rememberCameraSnapshotData(camera = it)
    }
}
