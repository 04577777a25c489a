/*
 * Lifecycle effect result that calls the view model's onStop when the lifecycle stops or the
 * effect is disposed.
 */
package io.evsavan.zalravio.presentation.mobile.eventFeed

import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult

internal class EventFeedScreenContentStopOrDispose(
    private val scope: LifecycleStartStopEffectScope,
    private val viewModel: EventFeedViewModel
) : LifecycleStopOrDisposeEffectResult {

    /**
     * Stop and disposal both land here, so onStop runs once in either case.
     */
    override fun runStopOrDisposeEffect() {
        viewModel.onStop()
    }
}
