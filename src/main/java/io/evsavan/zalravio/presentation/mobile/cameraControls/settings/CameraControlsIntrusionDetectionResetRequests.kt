/*
 * Clears any leftover save and restore requests when this composable enters composition.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState

@Composable
internal fun CameraControlsIntrusionDetectionResetRequests(
    saveRequested: MutableState<Boolean>,
    restoreRequested: MutableState<Boolean>,
) {
    // A Unit key runs this once per entry into composition, not on each recomposition.
    LaunchedEffect(Unit) {
        saveRequested.value = false
        restoreRequested.value = false
    }
}
