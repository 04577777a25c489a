package io.evsavan.zalravio.presentation.mobile.locations.camera.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow

import io.evsavan.zalravio.application.utils.FBottomSheetNavigator
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.common.view.SecurityCameraTypeSelectionScreen
import io.evsavan.zalravio.presentation.mobile.locations.camera.viewModel.RoomCamerasAdditionViewModel
import io.evsavan.zalravio.ui.EmptyListPlaceholder
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.clippedBackground
import io.evsavan.zalravio.ui.component.CheckableCameraListItem
import io.evsavan.zalravio.ui.component.FButtonWide
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTextButtonWide
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.fillMaxWidthAdaptive
import io.evsavan.zalravio.ui.theme.ZalravioTheme

import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * A screen that lists cameras grouped by location, lets the user check several of them and sends
 * the checked ones to the model for the room given by locationId and roomId. Both ids may be null,
 * and they are passed unchanged to the view model factory.
 */
data class RoomCamerasAdditionScreen(
    val locationId: String?,
    val roomId: String?
) : UniqueScreen() {
    @Composable
    override fun Content() {
        // currentOrThrow throws if no navigator is provided above this screen, so the screen must
        // be shown inside a Voyager Navigator and a bottom sheet navigator.
        val navigator = LocalNavigator.currentOrThrow
        val bottomSheetNavigator = LocalBottomSheetNavigator.currentOrThrow
        // The screen model is built through its assisted factory, so each instance gets this
        // screen's locationId and roomId. Voyager keeps the model for the lifetime of the screen,
        // not for each recomposition.
        val model = getScreenModel<RoomCamerasAdditionViewModel, RoomCamerasAdditionViewModel.Factory> {
            it.create(locationId, roomId)
        }
        // Reads of state.value below subscribe the composition to the model's state, so any new
        // state recomposes the list and the button.
        val state = model.collectAsState()

        // The only event handled is SaveSuccess. It pops this screen, which is how a successful
        // move returns the user to the previous screen.
        model.collectSideEffect { sideEffect ->
            when (sideEffect) {
                is RoomCamerasAdditionViewModel.Event.SaveSuccess -> {
                    navigator.pop()
                }
            }
        }

        Scaffold(
            topBar = {
                FTopAppBar(
                    title = stringResource(R.string.room_cameras_addition_title),
                    onBackClick = { navigator.pop() },
                    containerColor = ZalravioTheme.colorScheme.surfaceContainer
                )
            },
            containerColor = ZalravioTheme.colorScheme.surfaceContainer
        ) {
            // Scaffold insets are applied first, so the content never sits under the top bar.
            // wrapContentWidth lets the following adaptive width modifier be narrower than the
            // screen and centres the column horizontally.
            Column(
                modifier = Modifier
                    .padding(it)
                    .fillMaxSize()
                    .wrapContentWidth()
                    .fillMaxWidthAdaptive()
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // weight(1f) gives the list all height left over after the button and spacer, so
                // those two stay pinned at the bottom while the list scrolls.
                LazyColumn(
                    modifier = Modifier.weight(1f),
                    contentPadding = PaddingValues(bottom = 16.dp)
                ) {
                    // Each map entry becomes a header item followed by its cameras; the map key
                    // itself is ignored. The header title comes from the group's first camera. It
                    // falls back to the no-location string when the group is empty or that
                    // camera's locationTitle is null.
                    state.value.camerasByLocation?.let { camerasByLocation ->
                        camerasByLocation.forEach { (_, cameras) ->
                            item {
                                FText(
                                    modifier = Modifier
                                        .padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 8.dp),
                                    text = cameras.firstOrNull()?.locationTitle ?: stringResource(R.string.room_cameras_addition_no_location_title),
                                    style = ZalravioTheme.text.headline,
                                    color = ZalravioTheme.colorScheme.onSurface
                                )
                            }
                            // Items are keyed by camera id across the whole LazyColumn, not per
                            // group. Compose requires keys to be unique within one lazy list, so
                            // the same camera id appearing in two groups would fail at runtime.
                            itemsIndexed(
                                items = cameras,
                                key = { _, item ->
                                    item.id
                                }
                            ) { index, item ->
                                CheckableCameraListItem(
                                    camera = item,
                                    isChecked = remember(state.value.selectedCameras, item) {
                                        // Recomputed only when the selection or the item changes;
                                        // contains relies on the camera's equals. A camera whose
                                        // data changed since it was selected is therefore not
                                        // shown as checked.
                                        state.value.selectedCameras.contains(item)
                                    },
                                    isInActionMode = true,
                                    modifier = Modifier
                                        .background(
                                            color = ZalravioTheme.colorScheme.surface,
                                            shape = RoundedCornerShape(
                                                topStart = if (index == 0) {
                                                    // Corners are rounded so that each group looks like
                                                    // one card. With 3 cameras, index 0 gets the top
                                                    // corners, index 2 gets the bottom corners and index
                                                    // 1 gets none. A group with one camera has index 0
                                                    // equal to lastIndex, so it gets all four.
                                                    8.dp
                                                } else {
                                                    0.dp
                                                },
                                                topEnd = if (index == 0) {
                                                    8.dp
                                                } else {
                                                    0.dp
                                                },
                                                bottomStart = if (index == cameras.lastIndex) {
                                                    8.dp
                                                } else {
                                                    0.dp
                                                },
                                                bottomEnd = if (index == cameras.lastIndex) {
                                                    8.dp
                                                } else {
                                                    0.dp
                                                }
                                            )
                                        )
                                        .padding(
                                            top = if (index == 0) 8.dp else 0.dp,
                                            bottom = if (index == cameras.lastIndex) 8.dp else 0.dp
                                        ),
                                    onClick = remember {
                                        {
                                            // This lambda is remembered without keys, so it keeps
                                            // the item captured when the row was first composed.
                                            // The model decides how a click changes
                                            // selectedCameras.
                                            model.selectItem(item)
                                        }
                                    }
                                )
                            }
                        }
                    }
                    // An empty map, unlike a null one, shows a placeholder and a button to
                    // register a new camera. A null map renders neither the list, the placeholder
                    // nor the main button.
                    state.value.camerasByLocation?.let {
                        if (it.isEmpty()) {
                            item {
                                Column {
                                    EmptyListPlaceholder(
                                        header = stringResource(R.string.room_cameras_addition_empty_list_header)
                                    )
                                    VSpacer()
                                    Box(
                                        modifier = Modifier.clippedBackground(
                                            color = ZalravioTheme.colorScheme.surface,
                                            shape = RoundedCornerShape(8.dp)
                                        )
                                    ) {
                                        // Opens camera type selection as a fullscreen entry on the
                                        // bottom sheet navigator, not on the main navigator.
                                        FTextButtonWide(
                                            text = stringResource(R.string.room_cameras_addition_add_new_camera_button),
                                            modifier = Modifier.height(56.dp),
                                            icon = R.drawable.ic_add,
                                            color = ZalravioTheme.colorScheme.primary,
                                            onClick = { onAddCameraClick(bottomSheetNavigator) }
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                // The main button appears only when at least one location group exists. When
                // nothing is selected, it is shown disabled with the fixed string.
                state.value.camerasByLocation?.let { camerasByLocation ->
                    if (camerasByLocation.isNotEmpty()) {
                        FButtonWide(
                            text = if (state.value.selectedCameras.isNotEmpty()) {
                                // The count picks the plural form, and the same size is passed
                                // again as the format argument. For example, 3 selected cameras
                                // use the form for 3, with 3 inserted into the text.
                                pluralStringResource(
                                    id = R.plurals.room_cameras_addition_main_button_enabled,
                                    count = state.value.selectedCameras.size,
                                    state.value.selectedCameras.size
                                )
                            } else {
                                stringResource(R.string.room_cameras_addition_main_button_disabled)
                            },
                            enabled = state.value.selectedCameras.isNotEmpty(),
                            onClick = remember {
                                {
                                    // The model moves the selected cameras. On success it emits
                                    // SaveSuccess, which the side-effect handler above turns into
                                    // a pop.
                                    model.moveSelectedToPredefinedRoom()
                                }
                            }
                        )
                    }
                }
                // Keeps 16dp between the main button and the bottom edge, and also applies when
                // the button is hidden.
                VSpacer(16.dp)
            }
        }
    }

    /**
     * Takes the bottom sheet navigator as a parameter because the composition locals can only be
     * read inside Content.
     */
    private fun onAddCameraClick(navigator: FBottomSheetNavigator) {
        navigator.pushFullscreen(SecurityCameraTypeSelectionScreen())
    }
}
