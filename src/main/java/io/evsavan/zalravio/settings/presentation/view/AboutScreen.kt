package io.evsavan.zalravio.settings.presentation.view

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import io.evsavan.zalravio.ui.FSnackbar

/**
 * Snackbar slot for the About screen, rendering each SnackbarData with FSnackbar.
 */
private val aboutScreenSnackbar: @Composable (SnackbarData) -> Unit = {
    FSnackbar(it)
}
