/*
 * Picks the main screen's next step: start the view model if it is not yet initialized, otherwise
 * go to the dashboard.
 */
package io.evsavan.zalravio.main.presentation.view

import androidx.compose.runtime.MutableState
import cafe.adriel.voyager.navigator.Navigator
import io.evsavan.zalravio.main.presentation.viewmodel.MainViewModel

/** Does nothing while an event-driven navigation is in progress. */
internal fun initOrNavigateToDashboard(
    viewModel: MainViewModel,
    navigationInProgress: MutableState<Boolean>,
    navigator: Navigator,
) {
    // The flag is raised by NavigationEventCollector while it handles a monitor event.
    if (!navigationInProgress.isNavigationInProgress()) {
        if (viewModel.initialized) {
            navigator.navToDashboard()
        } else {
            viewModel.init()
        }
    }
}
