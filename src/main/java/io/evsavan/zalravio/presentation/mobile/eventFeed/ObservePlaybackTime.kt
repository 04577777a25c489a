/*
 * Keeps the feed's playback time and selected event in step with the player clock, finding the
 * event playing now by binary search over the sorted events.
 */
package io.evsavan.zalravio.presentation.mobile.eventFeed

import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun EventFeedViewModel.observePlaybackTime(
  syntax: Syntax<EventFeedViewModel.State, Events>
) {
  syntax.repeatOnSubscription {
    exoPlayerStateManager.playbackTimeFlow.collect { playbackTime ->
      // Finds the event whose time range contains the current playback time
      val index = if (playbackTime != null) {
        // The comparator returns 1 when the event starts after the time, so the search moves left.
        // This works only if events are sorted by start time and do not overlap; for example, time
        // 50 inside 40..60 matches that event.
        currentSortedEvents.binarySearch {
          when {
            it.startTime.time <= playbackTime && playbackTime <= it.endTime.time -> 0
            playbackTime < it.startTime.time -> 1
            else -> -1
          }
        }
      } else -1

      // A miss gives a negative index, so this becomes null.
      val currentEvent = currentSortedEvents.getOrNull(index)
      val selectedEvent = syntax.state.selectedEvent
      // The selection follows the current event only if it is on the same camera as the existing
      // selection; otherwise it is cleared.
      val selectedEventUpdated =
        if (currentEvent?.cameraId == selectedEvent?.cameraId) currentEvent else null

      syntax.reduce {
        state.copy(
          currentPlaybackTime = playbackTime ?: -1L,
          selectedEvent = selectedEventUpdated,
        )
      }
    }
  }
}
