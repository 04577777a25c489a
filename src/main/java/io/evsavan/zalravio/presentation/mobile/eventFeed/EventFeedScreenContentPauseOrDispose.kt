/*
 * Lifecycle effect result that calls the view model's onPause when the lifecycle pauses or the
 * effect leaves composition.
 */
package io.evsavan.zalravio.presentation.mobile.eventFeed

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

internal class EventFeedScreenContentPauseOrDispose(
    private val scope: LifecycleResumePauseEffectScope,
    private val viewModel: EventFeedViewModel
) : LifecyclePauseOrDisposeEffectResult {

    override
    /**
     * Both the pause and the dispose cases reach this one method, so the view model cannot tell
     * them apart.
     */
    fun runPauseOrOnDisposeEffect() {
        viewModel.onPause()
    }
}
