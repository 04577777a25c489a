/*
 * Shows a snackbar after cameras are deleted, picking plural or singular wording from the count
 * carried by the event.
 */
package io.evsavan.zalravio.presentation.mobile.locations.room.view

import android.content.Context

import io.evsavan.zalravio.application.utils.SnackbarLauncher
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.locations.room.viewModel.RoomDetailsViewModel

internal suspend fun handleCamerasDeleted(
    event: RoomDetailsViewModel.Event.CamerasDeleted,
    snackbarLauncher: SnackbarLauncher,
    context: Context,
) {
    // Only a count above one gets the plural text. Counts of 1, 0 or below get the single-camera
    // message.
    snackbarLauncher.showSnackbar(
        message = if (event.number > 1) {
            context.getString(R.string.room_details_cameras_deleted_message)
        } else {
            context.getString(R.string.room_details_single_camera_deleted_message)
        },
    )
}
