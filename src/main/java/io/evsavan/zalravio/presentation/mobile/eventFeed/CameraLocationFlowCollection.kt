/*
 * Collects the view model's camera location structure flow, handing each emission to a collector
 * that shares this syntax and model.
 */
package io.evsavan.zalravio.presentation.mobile.eventFeed

import org.orbitmvi.orbit.syntax.Syntax

internal class CameraLocationFlowCollection(
    private val model: EventFeedViewModel,
    private val syntax: Syntax<EventFeedViewModel.State, Nothing>
) {
    suspend fun collect() {
        model.getCameraLocationStructureFlowUseCase()
            .collect(CameraLocationStructureCollector(syntax, model))
    }
}
