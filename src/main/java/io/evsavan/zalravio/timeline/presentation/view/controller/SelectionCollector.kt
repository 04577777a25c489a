/*
 * Turns each selection-flow emission into a selection refresh on the controller.
 */
package io.evsavan.zalravio.timeline.presentation.view.controller

import io.evsavan.zalravio.timeline.presentation.models.TimelineSelection
import kotlinx.coroutines.flow.FlowCollector

internal class SelectionCollector(private val controller: TimelineController) :
    FlowCollector<TimelineSelection> {
    override suspend fun emit(selection: TimelineSelection) {
        // The emitted value is ignored, and the controller reads the selection itself.
        controller.updateSelection()
    }
}
