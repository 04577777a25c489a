/*
 * Routes each settings view-model event to its side effect: messages go to the snackbar host, and
 * log URIs go to shareFile. Because it is suspend, it waits while a snackbar is shown.
 */
package io.evsavan.zalravio.presentation.mobile.settings.view

import android.content.Context

import androidx.compose.material3.SnackbarHostState

import io.evsavan.common.log.utils.shareFile
import io.evsavan.zalravio.presentation.mobile.settings.viewModel.SettingsViewModel

internal suspend fun handleSettingsEvent(
    event: SettingsViewModel.Event,
    snackbarHostState: SnackbarHostState,
    context: Context
) {
    when (event) {
        is SettingsViewModel.Event.ShowMessage -> snackbarHostState.showSnackbar(event.message)
        is SettingsViewModel.Event.ShareLogs -> shareFile(context, event.uri)
    }
}
