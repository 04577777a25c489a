/*
 * Decides whether the bottom bar is shown, reading the scroll, aspect-ratio and monitor state
 * again at each call.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.State

internal class ShowBottomBarCondition(
    private val mainScrollState: ScrollState,
    private val playerAspectRatio: State<Float>,
    private val state: State<MonitorViewModel.State>,
) : () -> Boolean {
    override fun invoke(): Boolean {
        // Counts as scrolled when content can scroll back or the player is wider than tall, e.g. a
        // 16/9 ratio is about 1.78.
        val hasScroll = mainScrollState.canScrollBackward ||
            (playerAspectRatio.value > 1f)
        // Even when scrolled, the bar is hidden during timeline selection or fullscreen.
        return hasScroll && state.value.timelineSelectionMode is MonitorViewModel.SelectionMode.None &&
            !state.value.fullscreen
    }
}
