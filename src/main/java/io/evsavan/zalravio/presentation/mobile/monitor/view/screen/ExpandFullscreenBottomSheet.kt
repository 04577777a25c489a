/*
 * Suspends until the given sheet state finishes animating to its expanded position, opting into
 * the experimental Material 3 sheet API.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.view.screen

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun expandFullscreenBottomSheet(fullscreenBsState: SheetState) {
    fullscreenBsState.expand()
}
