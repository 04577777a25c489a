/*
 * Waits until the press ends, whether released or canceled, then calls the view model's long-click
 * stop handler.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.view.components

import androidx.compose.foundation.gestures.PressGestureScope
import io.evsavan.zalravio.presentation.mobile.monitor.viewModel.PlayersViewModel

internal suspend fun PressGestureScope.pressReleaseStop(
    viewModel: PlayersViewModel,
) {
    tryAwaitRelease()
    viewModel.onPlayerLongClickStop()
}
