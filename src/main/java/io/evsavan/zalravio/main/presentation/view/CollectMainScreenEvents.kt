/*
 * Bridges the main view model's event stream to the screen. Each emitted event goes to one
 * NavigationEventCollector, which holds the loading, navigation and promocode dialog state holders
 * passed in here.
 */
package io.evsavan.zalravio.main.presentation.view

import androidx.compose.runtime.MutableState
import cafe.adriel.voyager.navigator.Navigator
import io.evsavan.zalravio.application.utils.FBottomSheetNavigator
import io.evsavan.zalravio.main.presentation.viewmodel.MainViewModel

/** Collects the view model's shared event flow; never returns normally. */
internal suspend fun collectMainScreenEvents(
    viewModel: MainViewModel,
    showLoading: MutableState<Boolean>,
    navigator: Navigator,
    navigationInProgress: MutableState<Boolean>,
    bottomSheetNavigator: FBottomSheetNavigator,
    showPromocodeDialog: MutableState<Boolean>,
    promocodeDialogMessage: MutableState<String>,
) {
    // A single collector is built for each call, so every event in this collection shares the same
    // navigator and state holders. Flow collection hands the events to it one at a time, in
    // emission order.
    viewModel.events.collect(
        NavigationEventCollector(showLoading, navigator, navigationInProgress, bottomSheetNavigator, showPromocodeDialog, promocodeDialogMessage)
    )
}
