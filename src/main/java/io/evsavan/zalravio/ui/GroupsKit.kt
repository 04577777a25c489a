/*
 * Wraps lower kit components into small stateless pieces: callers own visibility, selection and
 * drag state and get callbacks back. The camera list ties a drag-reorder state to a LazyColumn and
 * routes each row click to a selection toggle or to onCameraClick.
 */
package io.evsavan.zalravio.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import io.evsavan.zalravio.R
import io.evsavan.zalravio.dashboard.domain.models.CameraUi
import io.evsavan.zalravio.ui.component.FIcon
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.component.reorderable.column.DraggableItem
import io.evsavan.zalravio.ui.component.reorderable.column.LazyReorderableListState
import io.evsavan.zalravio.ui.component.reorderable.column.dragContainer
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

// Kit parts of the older location and room screens (cameraGroups).

@Composable
fun FIconButton(painter: Painter, contentDescription: String? = null, onClick: () -> Unit) {
    // IconButton supplies the click handling; FIcon draws the painter inside it, unlabeled when
    // contentDescription is null.
    IconButton(onClick = onClick) {
        FIcon(painter = painter, contentDescription = contentDescription)
    }
}

/**
 * Dropdown of menu items that reports the key of the picked item. smallItemPadding is taken for
 * the callers; FDropdownMenu has one item padding.
 */
@Composable
fun FMenu(
    items: ImmutableList<MenuItem>,
    isVisible: Boolean,
    onItemClick: (String) -> Unit,
    onDismiss: () -> Unit,
    smallItemPadding: Boolean = false,
) {
    // Whether the menu shows follows isVisible alone, so hiding it after a pick is the caller's
    // job through that flag.
    FDropdownMenu(
        expanded = isVisible,
        onDismissRequest = onDismiss,
        items = items,
        onItemClick = { onItemClick(it.key) }
    )
}

/**
 * The top bar of selection mode: the count as title, a close icon that leaves the mode, actions.
 */
@Composable
fun SelectionTopBar(
    title: String,
    onNavigationClick: () -> Unit,
    content: @Composable RowScope.() -> Unit,
) {
    // The close icon takes the navigation slot with onNavigationClick; content becomes the bar's
    // actions, hence its RowScope receiver.
    FTopAppBar(
        title = title,
        onBackClick = onNavigationClick,
        navIcon = painterResource(R.drawable.ic_close),
        actions = content
    )
}

/**
 * A row with the given name that opens its editing on click.
 */
@Composable
fun FSubtitleTextField(text: String, onClick: () -> Unit) {
    // Unlike FCamerasPreviewSection, no subtitle is passed, only the given text and the edit icon.
    TwoLineListItem(
        title = text,
        trailingIcon = painterResource(R.drawable.ic_edit),
        onClick = onClick
    )
}

/**
 * The room name row above a room's cameras; a click edits the name.
 */
@Composable
fun FCamerasPreviewSection(title: String, onEditRoomNameClick: () -> Unit) {
    // A fixed label string goes in as the subtitle, so the row pairs the room's name with its
    // caption.
    TwoLineListItem(
        title = title,
        subtitle = stringResource(R.string.room_details_name_title),
        trailingIcon = painterResource(R.drawable.ic_edit),
        onClick = onEditRoomNameClick
    )
}

/**
 * The header, then the cameras, reordered by a long-press drag (list indices go to the drag state
 * as they are). In selection mode a click flips the camera's check; otherwise it goes to
 * onCameraClick.
 */
@Composable
fun FLazyColumn(
    isInSelectionMode: Boolean,
    header: @Composable () -> Unit,
    items: ImmutableList<CameraUi>?,
    dragDropState: LazyReorderableListState,
    lazyListState: LazyListState,
    modifier: Modifier = Modifier,
    onCameraClick: ((CameraUi) -> Unit)? = null,
    onSelectionChanged: (String, Boolean) -> Unit,
    isSelected: (String) -> Boolean,
) {
    // The header sits outside the LazyColumn, so it does not scroll with the cameras and does not
    // shift the drag indices: index 0 is always the first camera.
    Column(modifier) {
        header()
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .dragContainer(dragDropState),
            state = lazyListState,
        ) {
            // A null list draws no rows. Keys are camera ids, so ids must be unique (LazyColumn
            // rejects duplicate keys); when A, B, C becomes B, A, C each row follows its id.
            itemsIndexed(items ?: persistentListOf(), key = { _, camera -> camera.id }) { index, camera ->
                DraggableItem(dragDropState, index) {
                    // isSelected is read again at click time and its negation is sent, so clicking
                    // a checked camera calls onSelectionChanged(id, false); outside selection mode
                    // a null onCameraClick makes the click do nothing.
                    CheckableCameraListItem(
                        camera = camera,
                        isInActionMode = isInSelectionMode,
                        isChecked = isSelected(camera.id),
                        onClick = {
                            if (isInSelectionMode) onSelectionChanged(camera.id, !isSelected(camera.id))
                            else onCameraClick?.invoke(camera)
                        }
                    )
                }
            }
        }
    }
}
