/*
 * Suspending fragment extension that asks its timeline controller to jump to the live position.
 */
package io.evsavan.zalravio.timeline.presentation.view

internal suspend fun TimelineFragment.jumpToLiveFromPointer() {
    timelineController.jumpToLive()
}
