/*
 * Renders the dashboard's top bar for camera selection mode, as an extension on DashboardScreen so
 * the view model can be built from the screen's action. The view model's collected state supplies
 * the selected camera ids, which set the bar title and decide whether the bulk actions are
 * enabled. Each click is routed back to the view model, except Move, which pushes a location
 * selection screen. A local menuOpen flag drives the overflow dropdown, and every menu item resets
 * it after running its action. The close icon leaves selection mode through the view model rather
 * than popping the navigator.
 */
package io.evsavan.zalravio.presentation.mobile.dashboard.view.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.dashboard.view.DashboardScreen
import io.evsavan.zalravio.presentation.mobile.dashboard.viewmodel.DashboardViewModel
import io.evsavan.zalravio.presentation.mobile.locations.location.view.locationSelection.DashboardCamerasLocationSelectionScreen
import io.evsavan.zalravio.ui.component.FDropdownMenu
import io.evsavan.zalravio.ui.component.FMenuItem
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.collections.immutable.toImmutableList
import org.orbitmvi.orbit.compose.collectAsState

@Composable
fun DashboardScreen.SelectionModeTopBar() {
    // currentOrThrow throws when no Voyager navigator is provided above this composable; the
    // navigator is only used later to push the move screen.
    val navigator = LocalNavigator.currentOrThrow

    // Voyager ties the screen model to this screen's lifecycle, so recompositions reuse the same
    // instance instead of calling the Hilt factory again with the action.
    val viewModel = getScreenModel<DashboardViewModel, DashboardViewModel.Factory> { factory ->
        factory.create(action)
    }
    // Orbit exposes the container state as Compose State; reading state.value inside the click
    // lambdas gets the selection as it is at click time, not at composition time.
    val state = viewModel.collectAsState()

    // Plain remember keeps the flag across recompositions but not across configuration changes, so
    // the dropdown reopens closed after rotation.
    var menuOpen by remember { mutableStateOf(false) }

    // The fixed 64dp height with centered content keeps the bar the same height as the normal
    // dashboard bar it replaces.
    Box(modifier = Modifier.height(64.dp), contentAlignment = Alignment.Center) {
        // The selection size is passed twice: once to choose the plural form and once as the
        // format argument, so three selected cameras pick the plural form and show 3.
        FTopAppBar(
            title = pluralStringResource(
                R.plurals.camera_list_edition_title,
                state.value.selectedCamerasIds.size, state.value.selectedCamerasIds.size
            ),
            onBackClick = {
                viewModel.stopSelectionMode()
            },
            navIcon = painterResource(R.drawable.ic_close),
            containerColor = ZalravioTheme.colorScheme.surfaceContainer,
            actions = {
                Box(contentAlignment = Alignment.TopStart) {
                    // The enclosing TopStart box anchors the dropdown to this button, so opening
                    // the menu only has to flip the flag.
                    IconButton(onClick = { menuOpen = true }) {
                        Icon(
                            painter = painterResource(R.drawable.ic_more),
                            contentDescription = "more",
                            tint = ZalravioTheme.colorScheme.onSurface
                        )
                    }
                    // Select all stays enabled even with nothing selected, while Move, Share and
                    // Delete are disabled on an empty selection. Move copies the ids into an
                    // immutable list at click time and hands that list to the pushed screen.
                    FDropdownMenu(
                        expanded = menuOpen,
                        onDismissRequest = { menuOpen = false },
                        items = {
                            FMenuItem(
                                title = stringResource(R.string.dashboard_menu_select_all_button),
                                leadingIconPainter = painterResource(id = R.drawable.ic_select_multiple),
                                onItemClick = {
                                    viewModel.selectAllCameras()
                                    menuOpen = false
                                },
                            )
                        },
                        bottomExtraItems = {
                            FMenuItem(
                                title = stringResource(R.string.dashboard_menu_move_button),
                                leadingIconPainter = painterResource(id = R.drawable.ic_move_cameras),
                                enabled = state.value.selectedCamerasIds.isNotEmpty(),
                                onItemClick = {
                                    navigator.push(
                                        DashboardCamerasLocationSelectionScreen(
                                            state.value.selectedCamerasIds.toImmutableList()
                                        )
                                    )
                                    menuOpen = false
                                },
                            )
                            FMenuItem(
                                title = stringResource(R.string.dashboard_menu_share_button),
                                leadingIconPainter = painterResource(id = R.drawable.ic_share_24),
                                enabled = state.value.selectedCamerasIds.isNotEmpty(),
                                onItemClick = {
                                    viewModel.onShareClick()
                                    menuOpen = false
                                },
                            )
                            FMenuItem(
                                title = stringResource(R.string.dashboard_menu_delete_button),
                                leadingIconPainter = painterResource(id = R.drawable.ic_delete),
                                enabled = state.value.selectedCamerasIds.isNotEmpty(),
                                onItemClick = {
                                    viewModel.onDeleteClick()
                                    menuOpen = false
                                },
                            )
                        },
                        containerColor = ZalravioTheme.colorScheme.surfaceContainerLowest
                    )
                }
            },
        )
    }
}
