/*
 * Consumes the monitor view model's event stream and turns each event into a UI side effect: an
 * orientation change, a snackbar, a share intent or a storage permission request. Invoke suspends
 * inside collect, so events are handled one at a time and the next waits until the current branch
 * returns. Download snackbars therefore hold up the collector while shown, whereas delete
 * snackbars are launched in the separate scope so collection moves on at once.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import android.content.Context

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.material3.SnackbarHostState

import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.getActivityContext
import io.evsavan.zalravio.main.presentation.view.ScreenOrientationHandler

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class MonitorEventsEffect(
    private val viewModel: MonitorViewModel,
    private val context: Context,
    private val portraitSnackbarHostState: SnackbarHostState,
    private val screen: MonitorScreen,
    private val scope: CoroutineScope,
    private val storagePermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(effectScope: CoroutineScope) {
        // Runs until the events flow completes or the calling coroutine is cancelled.
        viewModel.events.collect { event ->
            when (event) {
                is MonitorViewModel.Event.OrientationChanged -> {
                    (getActivityContext(context) as? ScreenOrientationHandler)
                        ?.onScreenOrientationChanged(event.orientation)
                }

                MonitorViewModel.Event.ArchiveDownloadStarted -> {
                    // showSnackbar suspends until the snackbar is dismissed, so later events queue
                    // behind it.
                    portraitSnackbarHostState.showSnackbar(
                        message = context.getString(
                            R.string.monitor_archive_download_started_toast
                        )
                    )
                }

                is MonitorViewModel.Event.ArchiveDownloaded -> {
                    screen.openShareVideoIntent(context, event.uri)
                }

                MonitorViewModel.Event.ArchiveDownloadCancelled -> {
                    portraitSnackbarHostState.showSnackbar(
                        message = context.getString(
                            R.string.monitor_archive_download_cancelled_toast
                        )
                    )
                }

                MonitorViewModel.Event.ArchiveDownloadFailed -> {
                    portraitSnackbarHostState.showSnackbar(
                        message = context.getString(
                            R.string.monitor_archive_download_failed_toast
                        )
                    )
                }

                MonitorViewModel.Event.ArchiveDeleteFailed -> {
                    // Launched in the outer scope so collection continues without waiting for the
                    // snackbar.
                    scope.launch {
                        portraitSnackbarHostState.showSnackbar(
                            message = context.getString(
                                R.string.monitor_archive_delete_failed,
                            )
                        )
                    }
                }

                MonitorViewModel.Event.ArchiveDeleted -> {
                    scope.launch {
                        portraitSnackbarHostState.showSnackbar(
                            message = context.getString(
                                R.string.monitor_archive_delete_success,
                            )
                        )
                    }
                }

                MonitorViewModel.Event.RequestStoragePermission -> {
                    // The launcher is passed through so the permission result reaches the callback
                    // it was registered with.
                    screen.requestStoragePermission(storagePermissionLauncher)
                }
            }
        }
    }
}
