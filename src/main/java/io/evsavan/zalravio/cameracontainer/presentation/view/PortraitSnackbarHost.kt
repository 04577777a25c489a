/*
 * Fits a slot typed @Composable (SnackbarHostState) -> Unit but composes a SnackbarHost bound to
 * the captured state, so only snackbars shown through that state appear.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable

/**
 * Snackbar slot that ignores the host state it is given and always shows the portrait host.
 */
class PortraitSnackbarHost(
    private val portraitSnackbarHostState: SnackbarHostState,
) : @Composable (SnackbarHostState) -> Unit {
    @Composable
    override fun invoke(it: SnackbarHostState) {
        // The lambda argument is unused; the captured portrait host is shown instead.
        SnackbarHost(hostState = portraitSnackbarHostState)
    }
}
