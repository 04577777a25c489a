package io.evsavan.zalravio.presentation.mobile.settings.view

import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import io.evsavan.zalravio.ui.component.FSnackbar

@Composable
internal fun SettingsSnackbarHost(
    snackbarHostState: SnackbarHostState
) {
    // Every snackbar from this host is drawn with FSnackbar rather than the default.
    SnackbarHost(
        hostState = snackbarHostState,
        snackbar = { FSnackbar(it) }
    )
}
