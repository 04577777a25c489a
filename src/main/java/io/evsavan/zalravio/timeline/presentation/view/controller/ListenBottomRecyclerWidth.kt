/*
 * Feeds pane width updates into a BottomRecyclerWidthCollector; a StateFlow never completes, so
 * invoke suspends until its coroutine is cancelled.
 */
package io.evsavan.zalravio.timeline.presentation.view.controller

import kotlinx.coroutines.flow.StateFlow

internal class ListenBottomRecyclerWidth(
    private val paneWidthStateFlow: StateFlow<Float>,
    private val controller: TimelineController,
) {
    suspend operator fun invoke() {
        paneWidthStateFlow.collect(
            BottomRecyclerWidthCollector(
                controller = controller,
            ),
        )
    }
}
