/*
 * Effect body that turns a one-shot settings request flag into an expansion of the portrait bottom
 * sheet after a 300 ms delay. It then clears the flag so the request is consumed.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Effect body that opens the portrait bottom sheet once after settings are requested.
 */
class ExpandSettingsSheetEffect(
    private val coroutineScope: CoroutineScope,
    private val showSettingsRequested: MutableState<Boolean>,
    private val portraitBSState: SheetState,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(effectScope: CoroutineScope) {
        // When the flag is false, the body returns at once without touching the sheet.
        if (showSettingsRequested.value) {
            // Launched in the outer scope, not the effect scope, so the delayed expand still runs
            // if the effect restarts when the flag resets.
            coroutineScope.launch {
                @Suppress("MagicNumber")
                delay(300)
                // The expand runs only after the delay, so if the outer scope is cancelled during
                // those 300 ms the sheet is left as it was.
                portraitBSState.expand()
            }
            // Reset right away so a later recomposition does not schedule a second expand.
            showSettingsRequested.value = false
        }
    }
}
