/*
 * Renders the room details content: a name row and cameras header, then a lazy, drag-reorderable
 * list of cameras, then an empty-collection prompt. Every input arrives as a Compose State holder,
 * and invoke reads only their values, so the body recomposes whenever one of them changes.
 * Selection mode reshapes the whole layout. The header rows and the final prompt disappear, drag
 * handles are hidden, and each camera shows a checkbox whose taps go to addCameraForSelection.
 * Outside selection mode, a long press on a camera is what enters it. Tapping the name row only
 * raises the name-edition dialog flag.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.navigator.Navigator
import io.evsavan.zalravio.R
import io.evsavan.zalravio.cameraGroups.model.RoomUi
import io.evsavan.zalravio.cameraGroups.presentation.room.viewModel.RoomDetailsViewModel
import io.evsavan.zalravio.dashboard.domain.models.CameraUi
import io.evsavan.zalravio.ui.FDivider
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.TwoLineListItem
import io.evsavan.zalravio.ui.component.reorderable.column.LazyReorderableListState
import io.evsavan.zalravio.ui.component.reorderable.column.ReorderableItem
import io.evsavan.zalravio.ui.component.reorderable.column.dragContainer
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * The instance is passed as a composable content lambda that takes padding from the surrounding
 * layout, and it captures all state holders and callbacks at construction.
 */
internal class RoomDetailsBody(
    private val dragDropState: LazyReorderableListState,
    private val listState: LazyListState,
    private val selectionMode: State<Boolean>,
    private val room: State<RoomUi?>,
    private val showNameEditionDialog: MutableState<Boolean>,
    private val cameras: State<ImmutableList<CameraUi>?>,
    private val viewModel: RoomDetailsViewModel,
    private val selectedCamerasIds: State<ImmutableList<String>>,
    private val navigator: Navigator,
    private val screen: RoomDetailsScreen
) : @Composable (PaddingValues) -> Unit {

    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        // The incoming padding is applied once to this Column, and the LazyColumn inside sits
        // within that padded area without adding insets of its own.
        Column(
            modifier = Modifier
                .padding(paddingValues),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The name row, divider and header appear only outside selection mode, so the list
            // moves up to the top while cameras are being selected.
            if (!selectionMode.value) {
                TwoLineListItem(
                    firstLine = stringResource(R.string.room_details_name_title),
                    secondLine = room.value?.title,
                    trailingIcon = painterResource(R.drawable.ic_arrow_right),
                    trailingIconTint = ZalravioTheme.colorScheme.onSurfaceLow,
                    onClick = remember {
                        {
                            // The click only sets the flag. Whatever observes
                            // showNameEditionDialog shows the dialog, and DismissNameEditionDialog
                            // sets it back to false.
                            showNameEditionDialog.value = true
                        }
                    }
                )
                FDivider(modifier = Modifier.padding(horizontal = 16.dp))

                FText(
                    modifier = Modifier.padding(16.dp),
                    text = stringResource(R.string.room_details_cameras_header),
                    style = ZalravioTheme.typography.labelMedium,
                    color = ZalravioTheme.colorScheme.onSurface
                )
            }

            // dragContainer and every ReorderableItem below share the same dragDropState, and
            // items are matched to it by the same camera id used as the list key.
            LazyColumn(
                state = listState,
                modifier = Modifier
                    .dragContainer(dragDropState),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // A null list and an empty list both skip the items block. The elvis fallback
                // below only satisfies the nullable type, because this check already rules out
                // null.
                if (!cameras.value.isNullOrEmpty()) {
                    // Items are keyed by camera.id so Compose keeps each item's state across
                    // reorders. Ids must be unique, because LazyColumn rejects duplicate keys.
                    itemsIndexed(
                        items = cameras.value ?: persistentListOf(),
                        key = { _, camera -> camera.id }
                    ) { _, it ->
                        ReorderableItem(
                            state = dragDropState,
                            key = it.id,
                            modifier = Modifier
                        ) { isDragging ->
                            CameraItem(
                                modifier = Modifier,
                                name = TextFieldValue(it.name),
                                onNameChanged = { name ->
                                    viewModel.setCameraName(it.id, name)
                                },
                                uri = it.preview,
                                trailingIcon = if (selectionMode.value) {
                                    // No drag handle is drawn in selection mode, so the list
                                    // offers no reorder affordance while cameras are being
                                    // selected.
                                    null
                                } else {
                                    R.drawable.ic_drag_handle
                                },
                                leadingIcon = if (selectionMode.value) {
                                    // The checkbox state is worked out per item with contains on
                                    // selectedCamerasIds. For example, with [a, c] selected,
                                    // camera c shows ic_checkbox_on and camera b shows
                                    // ic_checkbox_off.
                                    if (selectedCamerasIds.value.contains(it.id)) {
                                        R.drawable.ic_checkbox_on
                                    } else {
                                        R.drawable.ic_checkbox_off
                                    }
                                } else {
                                    R.drawable.ic_edit
                                },
                                leadingIconTint = if (selectionMode.value) {
                                    // In selection mode the tint is null, which leaves the
                                    // checkbox colouring to CameraItem. The edit icon is tinted
                                    // onSurface.
                                    null
                                } else {
                                    ZalravioTheme.colorScheme.onSurface
                                },
                                onClick = if (selectionMode.value) {
                                    { viewModel.addCameraForSelection(it.id) }
                                } else {
                                    // Outside selection mode the item has no tap action. Renames
                                    // instead go through onNameChanged, which calls setCameraName
                                    // with this camera's id.
                                    null
                                },
                                onLongClick = if (selectionMode.value) {
                                    // During selection, long press is disabled. Otherwise it
                                    // passes the pressed camera's id to switchToSelectionMode, and
                                    // this is the only way the list itself enters selection.
                                    null
                                } else {
                                    { viewModel.switchToSelectionMode(it.id) }
                                }
                            )
                        }
                    }
                }
                // The prompt is added as the last list item whenever selection mode is off, so it
                // appears below any cameras too, not only when the list is empty.
                if (!selectionMode.value) {
                    item {
                        with(navigator) {
                            // Its action pushes a new OptionsScreen onto the navigator, and
                            // screen.key is passed as viewModelTag to tie the prompt to this
                            // screen's key.
                            FEmptyCollection(
                                title = R.string.room_details_empty_collection_title,
                                description = R.string.room_details_empty_collection_message,
                                image = R.drawable.ic_cameras,
                                actionTitle = R.string.room_details_empty_collection_action_title,
                                onActionClick = {
                                    navigator.push(OptionsScreen())
                                },
                                viewModelTag = screen.key
                            )
                        }
                    }
                }
            }
        }
    }
}
