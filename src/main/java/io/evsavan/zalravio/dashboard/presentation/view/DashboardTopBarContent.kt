/*
 * Switches the dashboard top bar between a selection bar and a regular bar, animating between them
 * whenever the state's selection flag flips. The screen's own composables draw both bars. This
 * class reads the view model state and builds the callbacks that call the view model, the stack
 * navigator or the bottom sheet navigator, then passes them to whichever bar is shown.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import androidx.compose.animation.AnimatedContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import cafe.adriel.voyager.navigator.Navigator
import io.evsavan.zalravio.application.utils.FBottomSheetNavigator
import io.evsavan.zalravio.cameraGroups.presentation.location.view.LocationListScreen
import io.evsavan.zalravio.dashboard.domain.models.LocationDashboardUi
import io.evsavan.zalravio.dashboard.presentation.viewmodel.DashboardViewModel

internal class DashboardTopBarContent(
    private val state: State<DashboardViewModel.State>,
    private val viewModel: DashboardViewModel,
    private val screen: DashboardScreen,
    private val showDeleteAlertDialog: MutableState<Boolean>,
    private val navigator: Navigator,
    private val bottomSheetNavigator: FBottomSheetNavigator,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        AnimatedContent(
            targetState = state.value.selectionModeOn,
            label = "dashboardTopBar",
        ) { showSelection ->
            if (showSelection) {
                // Keyed on the view model and present only in the selection branch, so the
                // effect's dispose handler runs when selection mode ends or the view model
                // instance changes.
                DisposableEffect(viewModel, SelectionDisposeEffect(viewModel))
                val selectedCamerasIds = state.value.selectedCamerasIds
                val areOwnCamerasSelected = state.value.areOwnCamerasSelected
                screen.SelectionModeTopBar(
                    selectedCamerasIds,
                    areOwnCamerasSelected,
                    remember { ClearSelectionAction(viewModel) },
                    remember { HideDeleteAlertAction(showDeleteAlertDialog) },
                    onMoveCamerasClick = {
                        onMoveCamerasClick(navigator, state.value.selectedCamerasIds)
                    },
                )
            } else {
                val locations = state.value.locations
                val selectedLocation = state.value.selectedLocation
                val camsContainerList = state.value.isCamsContainerList
                screen.RegularTopBar(
                    locations,
                    selectedLocation,
                    camsContainerList,
                    remember {
                        { location: LocationDashboardUi -> viewModel.selectLocation(location) }
                    },
                    { bottomSheetNavigator.show(LocationListScreen(), true) },
                    remember { { viewModel.switchCamsContainerType() } },
                    { navigator.push(CamerasSearchScreen()) },
                )
            }
        }
    }
}
