/*
 * Turns each main screen event into a UI effect: the loading indicator, a navigator destination,
 * the promocode dialog, or the motion alerts bottom sheet. The state holders are shared with
 * whoever built the collector, so Compose readers of them recompose when they are written here.
 */
package io.evsavan.zalravio.main.presentation.view

import androidx.compose.runtime.MutableState
import cafe.adriel.voyager.navigator.Navigator
import io.evsavan.zalravio.application.utils.FBottomSheetNavigator
import kotlinx.coroutines.flow.FlowCollector

internal class NavigationEventCollector(
    private val showLoading: MutableState<Boolean>,
    private val navigator: Navigator,
    private val navigationInProgress: MutableState<Boolean>,
    private val bottomSheetNavigator: FBottomSheetNavigator,
    private val showPromocodeDialog: MutableState<Boolean>,
    private val promocodeDialogMessage: MutableState<String>,
) : FlowCollector<MainScreenEvent> {

    override suspend fun emit(event: MainScreenEvent) {
        when(event) {
            MainScreenEvent.ShowProgress -> showLoading.setProgressVisible(true)
            is MainScreenEvent.ShowCameraAddedScreen -> navigator.navToCameraAdded(event.cameraIds)
            MainScreenEvent.ShowCameraScreen -> navigator.navToCameraphone()
            is MainScreenEvent.ShowDashboardScreen -> navigator.navToDashboard(event.action)
            is MainScreenEvent.ShowMonitorScreen -> {
                // Raised only for the span of this branch, so initOrNavigateToDashboard stays idle
                // while the monitor navigation runs.
                navigationInProgress.setNavigationInProgress(true)
                // When true, MotionAlertsSettingsCallback receives the event and the navigator for
                // the later step. Otherwise the monitor opens at once with the event's timestamp
                // and location.
                if (event.showMotionAlertsSettingsBefore) {
                    bottomSheetNavigator.showMotionAlertsSettings(
                        MotionAlertsSettingsCallback(event, navigator)
                    )
                } else {
                    navigator.navToMonitor(event.timestamp, event.locationId)
                }
                navigationInProgress.setNavigationInProgress(false)
            }
            is MainScreenEvent.ShowPromocodeActivationDialog -> {
                // Passes the message state holder along with the event's text.
                showPromocodeDialog.openPromocodeDialog(promocodeDialogMessage, event.message)
            }
            MainScreenEvent.ShowSettingsScreen -> navigator.navToProfile()
            is MainScreenEvent.ShowLinkingFailureScreen -> navigator.navToLinkingFailureScreen()
            MainScreenEvent.HideProgress -> showLoading.setProgressVisible(false)
        }
    }
}
