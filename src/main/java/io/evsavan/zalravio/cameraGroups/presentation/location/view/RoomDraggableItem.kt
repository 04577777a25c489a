/*
 * Draws one room row for a draggable list, using the drag flag that the list passes in. While it
 * is dragged, a room with an id lifts to an animated 16.dp shadow and, outside selection mode, is
 * selected through the view model. A tap selects the room in selection mode and opens room details
 * otherwise. The check mark shows whether the room is in the shared selectedRooms state.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.view

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.navigator.Navigator
import io.evsavan.zalravio.R
import io.evsavan.zalravio.cameraGroups.model.RoomUi
import io.evsavan.zalravio.cameraGroups.presentation.location.viewModel.LocationDetailsViewModel
import io.evsavan.zalravio.ui.CheckableTwoLineListItem
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.collections.immutable.ImmutableList

private class RoomDraggableItem(
    private val room: RoomUi,
    private val camsText: String,
    private val viewModel: LocationDetailsViewModel,
    private val selectionMode: State<Boolean>,
    private val navigator: Navigator,
    private val screen: LocationDetailsScreen,
    private val selectedRooms: State<ImmutableList<RoomUi>>,
) : @Composable ColumnScope.(Boolean) -> Unit {
    @Composable
    override fun invoke(
        scope: ColumnScope,
        isDragging: Boolean,
    ) {
        // A room with a null id gets 0.dp, so that row stays flat even while it is dragged.
        val elevation =
            animateDpAsState(
                if (isDragging && room.id != null) 16.dp else 0.dp,
                label = "drag list item",
            )

        // Dragging a room outside of selection mode selects it
        LaunchedEffect(isDragging) {
            // The effect restarts each time isDragging changes; only the change to true can
            // select.
            if (!selectionMode.value && isDragging && room.id != null) {
                viewModel.selectItem(room)
            }
        }

        // The lambda is remembered with no keys, so the one from the first composition is kept; it
        // reads selectionMode.value when tapped.
        val onClick: () -> Unit =
            remember {
                {
                    // A room with a null id is never selected here; even in selection mode it
                    // opens details with a null id.
                    if (selectionMode.value && room.id != null) {
                        viewModel.selectItem(room)
                    } else {
                        LocationDetailsScreen.openRoomDetailsScreen(navigator, screen, room.id)
                    }
                }
            }
        // This is recomputed only when the selected list or the room changes; `in` compares rooms
        // with RoomUi equals.
        val checked = remember(selectedRooms.value, room) { room in selectedRooms.value }

        CheckableTwoLineListItem(
            headline = room.title,
            modifier =
                Modifier
                    .shadow(elevation.value)
                    .background(
                        ZalravioTheme.colorScheme.surface,
                        RoundedCornerShape(4.dp),
                    ),
            supporting = camsText,
            selectionMode = selectionMode.value,
            checked = checked,
            dragHandle = painterResource(R.drawable.ic_drag_handle),
            trailingBackground = ZalravioTheme.colorScheme.outlineVariant,
            onClick = onClick,
        )
    }
}
