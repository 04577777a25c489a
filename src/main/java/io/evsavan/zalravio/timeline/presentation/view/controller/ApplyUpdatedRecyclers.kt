package io.evsavan.zalravio.timeline.presentation.view.controller

import androidx.core.view.doOnNextLayout

import io.evsavan.zalravio.timeline.presentation.models.TimeLineModelsPayloadOld

/**
 *
 *   Counts an update step, jumps after the update for the
 *   non-top recycler and wires a one-shot doOnNextLayout to
 *   re-sync the selection after the next layout pass.
 *
 * @param holder recycler whose adapter just updated.
 * @param payloads the top and bottom payload pair.
 * @param layoutHolder recycler whose next layout triggers the
 *   selection update.
 */
internal suspend fun TimelineController.applyUpdatedRecyclers(
    holder: TimelineController.RecyclerHolder,
    payloads: Pair<TimeLineModelsPayloadOld, TimeLineModelsPayloadOld>,
    layoutHolder: TimelineController.RecyclerHolder
) {
    // The counter goes up on every call, including when the recycler is detached and no layout
    // hook gets registered.
    updateStepsCounter.getAndIncrement()

    if (!holder.isTopRecycler()) {
        // Only a bottom or other non-top update can trigger the jump, so a top update never moves
        // the position.
        jumpAfterUpdateIfNeeded(payloads.first.models)
    }

    // The hook runs once and is skipped when layoutHolder has no recycler.
    layoutHolder.recycler?.doOnNextLayout {
        // Selection mode is read when the layout happens, not when the hook is set up.
        if (this@applyUpdatedRecyclers.isSelectionMode) {
            updateSelection()
        }
    }
}
