/*
 * After models are applied, counts one update step and lets the controller jump using the first
 * payload's models unless the applied holder is the top recycler. A one-shot selection refresh is
 * then hooked to the next layout of holder's recycler, which need not be applyHolder.
 */
package io.evsavan.zalravio.timeline.presentation.view.controller

import io.evsavan.zalravio.timeline.presentation.models.TimelineModelsPayload

import kotlin.Pair

internal class PayloadJumpUpdater(
    private val controller: TimelineController,
    private val applyHolder: TimelineController.RecyclerHolder,
    private val payloads: Pair<TimelineModelsPayload, TimelineModelsPayload>,
    private val holder: TimelineController.RecyclerHolder,
) {
    suspend operator fun invoke() {
        controller.updateStepsCounter.getAndIncrement()
        if (!applyHolder.isTopRecycler()) controller.jumpAfterUpdateIfNeeded(
            payloads.first.models.toList()
        )
        holder.recycler?.addOnLayoutChangeListener(DoOnNextLayoutListener(controller))
    }
}
