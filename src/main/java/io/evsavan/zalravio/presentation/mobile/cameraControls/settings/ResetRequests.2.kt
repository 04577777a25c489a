package io.evsavan.zalravio.presentation.mobile.cameraControls.settings

import androidx.compose.runtime.MutableState

/**
 * Clears both pending requests together so neither one fires again later.
 */
private suspend fun resetRequests(
    saveRequested: MutableState<Boolean>,
    restoreRequested: MutableState<Boolean>,
) {
    saveRequested.value = false
    restoreRequested.value = false
}
