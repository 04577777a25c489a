/*
 * Starts archive playback at an event's start time through the player state manager, leaving view
 * state untouched.
 */
package io.evsavan.zalravio.presentation.mobile.eventFeed

import io.evsavan.zalravio.presentation.mobile.eventFeed.model.EventUi

internal fun EventFeedViewModel.playEvent(event: EventUi, archiveBaseUrl: String) {
    exoPlayerStateManager.prepareAndStartPlayback(
        eventTime = event.startTime.time,
        archiveBaseUrl = archiveBaseUrl
    )
}
