/*
 * Snackbar slot content: it shows whatever snackbars are sent through the given SnackbarHostState.
 */
package io.evsavan.zalravio.devicePairing.view

import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable

@Composable
private fun SnackbarHostContent(snackbarHostState: SnackbarHostState) =
	SnackbarHost(hostState = snackbarHostState)
