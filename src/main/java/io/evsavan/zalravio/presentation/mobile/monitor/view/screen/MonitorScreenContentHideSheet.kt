package io.evsavan.zalravio.presentation.mobile.monitor.view.screen

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

// Waits only while the landscape sheet is not yet initialized, then marks it initialized and hides it.
private suspend fun monitorScreenContentHideSheet(
    fullscreenBsState: SheetState,
    landscapeBSInitialized: MutableState<Boolean>
) {
    // The 500 ms delay only happens on the first pass, while the landscape sheet is not yet
    // initialized.
    if (!landscapeBSInitialized.value) delay(500)
    // Marking it initialized before hiding means later calls hide right away with no delay.
    landscapeBSInitialized.value = true
    fullscreenBsState.hide()
}
