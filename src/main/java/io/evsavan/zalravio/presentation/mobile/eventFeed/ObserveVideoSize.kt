/*
 * Sets the feed's aspect ratio to width over height whenever the player reports a video size, so
 * 1920x1080 gives about 1.78. Null sizes keep the previous ratio.
 */
package io.evsavan.zalravio.presentation.mobile.eventFeed

import android.util.Size
import kotlinx.coroutines.flow.collectLatest
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun EventFeedViewModel.observeVideoSize(
  syntax: Syntax<EventFeedViewModel.State, Events>
) {
  syntax.repeatOnSubscription {
    exoPlayerStateManager.videoSizeStateFlow.collectLatest { size ->
      if (size != null) {
        syntax.reduce {
          state.copy(aspectRatio = size.width.toFloat() / size.height)
        }
      }
    }
  }
}
