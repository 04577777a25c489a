/*
 * Zero-argument click handler that forwards the screen state and both navigation objects to
 * EventFeedScreen.onDownloadClick.
 */
package io.evsavan.zalravio.presentation.mobile.eventFeed

import androidx.compose.runtime.State

import cafe.adriel.voyager.navigator.Navigator

import io.evsavan.zalravio.presentation.mobile.main.tabs.MainNavController

internal class EventFeedScreenDownloadClickAction(
    private val stateDelegate: State<EventFeedViewModel.State>,
    private val mainNavController: MainNavController,
    private val navigator: Navigator
) : Function0<Unit> {

    override fun invoke() {
        // The State holder is passed rather than its current value, so onDownloadClick can read
        // the state at click time, not when this action was built.
        EventFeedScreen.onDownloadClick(
            stateDelegate,
            mainNavController,
            navigator
        )
    }
}
