package io.evsavan.zalravio.presentation.mobile.settings.view

import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable

@Composable
internal fun SettingsSnackbarHost(
    snackbarHostState: SnackbarHostState
) {
    // Every snackbar from this host is drawn with FSnackBar rather than the default.
    SnackbarHost(
        hostState = snackbarHostState,
        snackbar = { FSnackBar(it) }
    )
}
