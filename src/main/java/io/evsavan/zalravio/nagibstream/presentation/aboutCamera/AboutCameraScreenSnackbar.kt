/*
 * Supplies the about-camera screen's snackbar renderer, a composable lambda that passes each
 * SnackbarData to FSnackbar.
 */
package io.evsavan.zalravio.nagibstream.presentation.aboutCamera

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable

import io.evsavan.zalravio.ui.FSnackbar

internal val AboutCameraScreenSnackbar: @Composable (SnackbarData) -> Unit = { FSnackbar(it) }
