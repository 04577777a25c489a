/*
 * Runs as a suspend effect body that watches a request flag. When the flag is set, it schedules
 * the sharing screen on the long-lived scope given at construction and clears the flag at once.
 * The effect scope passed to invoke is never used for the launch.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import androidx.compose.runtime.MutableState
import io.evsavan.zalravio.application.utils.FBottomSheetNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Effect body that shows the sharing screen once per request, after a short pause.
 */
class ShowSharingScreenEffect(
    private val coroutineScope: CoroutineScope,
    private val showSharingScreenRequested: MutableState<Boolean>, private val bottomSheetNavigator: FBottomSheetNavigator,
) : suspend CoroutineScope.() -> Unit {
    /**
     * Returns at once in both branches, because the launch does not suspend. When the flag is
     * false nothing happens, so a rerun after the reset does nothing.
     */
    override suspend fun invoke(effectScope: CoroutineScope) {
        if (showSharingScreenRequested.value) {
            // Uses the outer scope so that resetting the flag below, which may restart the effect,
            // does not cancel the pending navigation.
            coroutineScope.launch {
                // The 200 ms wait runs inside the launched job, so it holds back only the
                // navigation and not the flag reset that follows.
                @Suppress("MagicNumber")
                delay(200)
                MonitorScreen.showSharingScreen(bottomSheetNavigator)
            }
            // Cleared before the delayed call runs, so one request gives exactly one sharing
            // screen.
            showSharingScreenRequested.value = false
        }
    }
}
