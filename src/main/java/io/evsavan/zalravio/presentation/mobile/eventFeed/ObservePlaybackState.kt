/*
 * Mirrors the player's playback state into the feed state while subscribed, flagging buffering for
 * both the buffering and connecting states.
 */
package io.evsavan.zalravio.presentation.mobile.eventFeed

import io.evsavan.zalravio.monitor.presentation.model.PlaybackState
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun EventFeedViewModel.observePlaybackState(
  syntax: Syntax<EventFeedViewModel.State, Events>
) {
  syntax.repeatOnSubscription {
    exoPlayerStateManager.playbackStateFlow.collect { playbackState ->
      syntax.reduce {
        state.copy(
          isBuffering = playbackState == PlaybackState.Buffering || playbackState == PlaybackState.Connecting
        )
      }
    }
  }
}
