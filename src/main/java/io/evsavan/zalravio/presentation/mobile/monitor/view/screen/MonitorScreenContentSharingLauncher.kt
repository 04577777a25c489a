/*
 * Turns a one-shot boolean request into delayed navigation: the flag is consumed at once, while
 * the sharing screen opens later in a coroutine.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.view.screen

import androidx.compose.runtime.MutableState

import io.evsavan.zalravio.application.utils.FBottomSheetNavigator
import io.evsavan.zalravio.ui.theme.FColorScheme

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Opens the sharing screen after a short delay when requested, then clears the request.
private fun monitorScreenContentSharingLauncher(
    coroutineScope: CoroutineScope,
    showSharingScreenRequested: MutableState<Boolean>,
    bottomSheetNavigator: FBottomSheetNavigator,
    screen: MonitorScreen,
    colorScheme: FColorScheme,
) {
    if (showSharingScreenRequested.value) {
        coroutineScope.launch {
            delay(200)
            screen.showSharingScreen(bottomSheetNavigator, screen, colorScheme)
        }
        // Cleared before the 200 ms delay ends, so a repeat call during the wait sees false and
        // launches no second sharing screen.
        showSharingScreenRequested.value = false
    }
}
