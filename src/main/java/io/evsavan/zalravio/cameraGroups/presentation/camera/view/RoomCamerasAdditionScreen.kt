/*
 * Shows a Compose screen where the user picks cameras, grouped by location, and moves the chosen
 * ones into a room. The view model is built through its factory from the location and room ids,
 * and its camera map and selection are collected as state so the screen redraws when either
 * changes. Tapping a row passes that camera to selectItem, and the bottom button calls
 * moveSelectedToPredefinedRoom. When the model emits SaveSuccess on its event stream, the screen
 * is popped.
 */
package io.evsavan.zalravio.cameraGroups.presentation.camera.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow

import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.cameraGroups.presentation.camera.viewModel.RoomCamerasAdditionViewModel
import io.evsavan.zalravio.ui.CheckableCameraListItem
import io.evsavan.zalravio.ui.FButtonWide
import io.evsavan.zalravio.ui.FDivider
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/**
 * As a data class, two instances with the same locationId and roomId compare equal.
 */
data class RoomCamerasAdditionScreen(
    val locationId: String?,
    val roomId: String?
) : UniqueScreen() {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        // The lambda gets the injected factory and passes both ids through unchanged, so either
        // may be null.
        val model = getScreenModel<RoomCamerasAdditionViewModel, RoomCamerasAdditionViewModel.Factory> {
            it.create(locationId, roomId)
        }
        val cameras = model.camerasByLocation.collectAsState()
        val selectedCameras = model.selectedCameras.collectAsState()

        // Keyed on the model, so collection starts once per model instance and is cancelled when
        // the screen leaves composition.
        LaunchedEffect(model) {
            model.events.collect { event ->
                when (event) {
                    is RoomCamerasAdditionViewModel.Event.SaveSuccess -> navigator.pop()
                }
            }
        }

        Scaffold(
            topBar = {
                FTopAppBar(
                    onBackClick = { navigator.pop() },
                    title = stringResource(R.string.room_cameras_addition_title),
                )
            }
        ) { innerPadding ->
            Column(
                modifier = Modifier
                    .padding(innerPadding)
                    .fillMaxSize()
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // weight(1F) gives the list all the height left over, which keeps the divider and
                // button pinned at the bottom.
                LazyColumn(
                    modifier = Modifier
                        .weight(1F),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    // There are three cases: a non-empty map draws its groups, an empty map draws
                    // the placeholder text, and a null map draws no items.
                    if (!cameras.value.isNullOrEmpty()) {
                        // Each map entry adds one header item and then one item per camera, and
                        // the map key is ignored. The header uses the first camera's locationTitle
                        // and falls back to a string resource when the list is empty or that title
                        // is null.
                        cameras.value?.forEach { (_, camera) ->
                            item {
                                FText(
                                    modifier = Modifier.padding(horizontal = 16.dp),
                                    text = camera.firstOrNull()?.locationTitle
                                        ?: stringResource(R.string.room_cameras_addition_no_location_title),
                                    color = ZalravioTheme.colorScheme.onSurface,
                                )
                            }

                            // Rows are keyed by camera id so their state follows the camera when
                            // the list changes. Compose requires these keys to be unique across
                            // the whole LazyColumn, including across groups.
                            items(camera, key = { it.id }) { element ->
                                val onClick = remember { { model.selectItem(element) } }
                                // The check is recomputed only when the selection or the element
                                // changes, and contains relies on the camera's equals.
                                val isChecked = remember(selectedCameras.value, element) {
                                    selectedCameras.value.contains(element)
                                }
                                CheckableCameraListItem(
                                    camera = element,
                                    isChecked = isChecked,
                                    isInActionMode = true,
                                    onClick = onClick,
                                )
                            }
                        }
                    } else if (cameras.value?.isEmpty() == true) {
                        item {
                            Text(text = "Empty State")
                        }
                    }
                }

                FDivider()

                VSpacer(height = 16.dp)
                // The button is enabled only when at least one camera is selected. The count is
                // passed both as the plural quantity and as the format argument, so with 3
                // selected the "3" form is chosen and "3" is inserted into it.
                FButtonWide(
                    text = if (selectedCameras.value.isNotEmpty())
                        pluralStringResource(
                            id = R.plurals.room_cameras_addition_main_button_enabled,
                            selectedCameras.value.size,
                            selectedCameras.value.size
                        )
                    else
                        stringResource(R.string.room_cameras_addition_main_button_disabled),
                    enabled = selectedCameras.value.isNotEmpty(),
                    onClick = remember { { model.moveSelectedToPredefinedRoom() } },
                )
                VSpacer(height = 16.dp)
            }
        }
    }
}
