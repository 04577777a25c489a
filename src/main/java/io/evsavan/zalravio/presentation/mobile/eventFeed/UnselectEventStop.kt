package io.evsavan.zalravio.presentation.mobile.eventFeed

import kotlinx.coroutines.CoroutineScope

// Stops the player once the selected event is cleared.
internal class UnselectEventStop(private val viewModel: EventFeedViewModel) :
    suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Runs after the selection is cleared, so playback does not continue without a selected
        // event.
        viewModel.exoPlayerStateManager.stop()
    }
}
