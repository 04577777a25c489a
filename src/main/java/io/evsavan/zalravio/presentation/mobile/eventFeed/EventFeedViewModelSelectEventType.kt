/*
 * Toggles one camera event type in the selected filter. It then writes the new set to view state
 * and to preferences, and restarts the event refresher with it.
 */
package io.evsavan.zalravio.presentation.mobile.eventFeed

import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import kotlinx.collections.immutable.toImmutableSet
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun EventFeedViewModel.selectEventType(
    syntax: Syntax<EventFeedViewModel.State, EventFeedViewModel.SideEffect>,
    type: CameraEventType
) {
    // Unknown is never toggled, so it can never enter the filter.
    if (type == CameraEventType.Unknown) return
    val newEventTypes = syntax.state.selectedEventTypes.toMutableSet()

    // Toggle: add the type if absent, otherwise remove it
    if (!newEventTypes.add(type)) {
        newEventTypes.remove(type)
    }
    // The same snapshot goes to state, preferences and refresher, which keeps the three
    // consistent.
    val immutableEventTypes = newEventTypes.toImmutableSet()
    syntax.reduce {
        state.copy(
            selectedEventTypes = immutableEventTypes
        )
    }

    sharedPreferences.setEventFeedEventTypes(
        types = immutableEventTypes
    )

    eventsRefresher.start(
        eventTypes = immutableEventTypes
    )
}
