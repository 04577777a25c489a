/*
 * Three waiting stages, each carrying the string resource id a screen can show for it; being
 * sealed, a when over them can cover every case without else.
 */
package io.evsavan.videos.presentation.features.auth.waitingcamera.viewmodel

import androidx.annotation.StringRes
import io.evsavan.videos.R

sealed class WaitingCameraState(@StringRes val text: Int) {
    object WaitingCamera : WaitingCameraState(R.string.camera_waiting_state_camera)
    object WaitingArchive : WaitingCameraState(R.string.camera_waiting_state_archive)
    object WaitingTimeline : WaitingCameraState(R.string.camera_waiting_state_timeline)
}
