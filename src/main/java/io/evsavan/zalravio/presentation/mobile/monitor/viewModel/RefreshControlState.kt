/*
 * Builds the pair that ControlCameraRefresherCollector consumes: the intent flag gated by the
 * selection mode, plus the selected event types unchanged.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import io.evsavan.zalravio.monitor.presentation.model.TimelineSelectionMode
import kotlinx.collections.immutable.ImmutableSet

internal suspend fun refreshControlState(
    timelineSelectionMode: TimelineSelectionMode,
    refreshEnabledIntentEnabled: Boolean,
    selectedEventTypes: ImmutableSet<CameraEventType>
): Pair<Boolean, ImmutableSet<CameraEventType>> {
    // Refreshing stays off while timeline selection is active
    val newRefreshEnabledState = !timelineSelectionMode.isOn && refreshEnabledIntentEnabled

    // For example, mode off with intent true gives true, while mode on gives false whatever the
    // intent.
    return Pair(newRefreshEnabledState, selectedEventTypes)
}
