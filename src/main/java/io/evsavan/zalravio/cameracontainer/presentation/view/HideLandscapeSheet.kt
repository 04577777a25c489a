/*
 * A suspend helper that hides a Material 3 sheet and records in shared state that it has run at
 * least once.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

private suspend fun hideLandscapeSheet(
    landscapeBSState: SheetState,
    landscapeBSInitialized: MutableState<Boolean>,
) {
    // The 500 ms wait applies only on the first call, before the flag is set; later calls hide the
    // sheet at once.
    if (!landscapeBSInitialized.value) {
        delay(500)
    }
    // The flag is set before hide() suspends, so a call made while this one is still hiding skips
    // the wait.
    landscapeBSInitialized.value = true
    landscapeBSState.hide()
}
