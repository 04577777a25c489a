/*
 * Turns a view model event into a snackbar whose text is read from a string resource through the
 * given context.
 */
package io.evsavan.zalravio.presentation.mobile.dashboard.view

import android.content.Context

import androidx.compose.material3.SnackbarHostState

import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.dashboard.viewmodel.CamerasSearchViewModel

private suspend fun showCameraNotAvailableSnackbar(
    it: CamerasSearchViewModel.Event,
    snackbarHostState: SnackbarHostState,
    context: Context
) {
    when (it) {
        CamerasSearchViewModel.Event.ShowCameraNotAvailableSnackbar -> {
            // showSnackbar suspends until the snackbar is dismissed, so the calling coroutine
            // waits here.
            snackbarHostState.showSnackbar(
                message = context.getString(R.string.cameras_search_camera_not_available_message)
            )
        }
    }
}
