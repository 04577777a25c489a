/*
 * Clears the save and restore request flags once, when this composable enters composition. Because
 * the effect is keyed on Unit, it does not run again on recomposition.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState

@Composable
internal fun resetRequests(
    saveRequested: MutableState<Boolean>,
    restoreRequested: MutableState<Boolean>,
) {
    LaunchedEffect(Unit) {
        saveRequested.value = false
        restoreRequested.value = false
    }
}
