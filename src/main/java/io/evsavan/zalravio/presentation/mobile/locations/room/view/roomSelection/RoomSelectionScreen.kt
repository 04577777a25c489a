/*
 * Renders a room-picking screen: a top bar with a back action, a title, a scrolling list of rooms,
 * an add-room row and a continue button. All state stays with the caller. Rooms and the current
 * selection arrive as State objects, and every tap goes back out through a callback, so the screen
 * never changes the selection itself. The private row helper builds each room's camera-count
 * subtitle and shows a check mark on the selected room. The top and bottom corner rounding of the
 * rows together make the list look like one card.
 */
package io.evsavan.zalravio.presentation.mobile.locations.room.view.roomSelection

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.locations.model.RoomUi
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.clippedBackground
import io.evsavan.zalravio.ui.fillMaxWidthAdaptive
import io.evsavan.zalravio.ui.component.FButtonWide
import io.evsavan.zalravio.ui.component.FTextButtonWide
import io.evsavan.zalravio.ui.component.FDivider
import io.evsavan.zalravio.ui.component.TwoLineListItem
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.SimpleLabel
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.collections.immutable.ImmutableList

/**
 * Reads rooms.value and selectedRoom.value during composition, so it redraws when either State
 * changes. defaultRoom is not taken from rooms; it is a separate entry that is shown only under
 * the id condition below.
 */
@Composable
fun RoomSelectionScreenContent(
    rooms: State<ImmutableList<RoomUi>>,
    selectedRoom: State<RoomUi?>,
    defaultRoom: RoomUi,
    isSingleCamera: Boolean,
    onBackClick: () -> Unit,
    onRoomSelected: (RoomUi) -> Unit,
    onAddRoomClick: () -> Unit,
    onContinueClick: () -> Unit
) {
    // Keyed on the current room list, so this recomputes whenever rooms.value changes.
    val allRoomsHaveId = remember(rooms.value) { mutableStateOf(rooms.value.all { it.id != null }) }

    // The top bar and the scaffold use the same surfaceContainer color, so the bar blends into the
    // page background.
    Scaffold(
        topBar = {
            FTopAppBar(
                onBackClick = onBackClick,
                containerColor = ZalravioTheme.colorScheme.surfaceContainer
            )
        },
        containerColor = ZalravioTheme.colorScheme.surfaceContainer,
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize()
                .wrapContentWidth()
                .fillMaxWidthAdaptive()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            VSpacer(4.dp)
            // isSingleCamera only picks between the single and multiple title strings. maxLines =
            // 2 keeps a long translation from pushing the list down.
            FText(
                text = stringResource(
                    if (isSingleCamera) 
                        R.string.room_selection_title_single 
                    else 
                        R.string.room_selection_title_multiple
                ),
                style = ZalravioTheme.text.titleLarge,
                color = ZalravioTheme.colorScheme.onSurface,
                maxLines = 2
            )
            VSpacer(24.dp)
            SimpleLabel(text = stringResource(R.string.room_selection_subtitle))
            VSpacer(24.dp)

            // weight(1f) gives the list whatever height is left after the header and the button.
            // The list scrolls inside that space, and the continue button stays pinned below it.
            LazyColumn(
                modifier = Modifier.weight(1f),
            ) {
                // Default room, shown first when every room has an id
                if (allRoomsHaveId.value) {
                    // The default room is the only row created with isFirstInList = true. If any
                    // room in the list has a null id, this row is dropped and no row gets rounded
                    // top corners. It is marked selected by equality with selectedRoom.value, just
                    // like the other rooms.
                    item {
                        ListItem(
                            room = defaultRoom,
                            selected = defaultRoom == selectedRoom.value,
                            isFirstInList = true,
                            onClick = { onRoomSelected(defaultRoom) }
                        )
                    }
                }

                // Other rooms
                items(
                    items = rooms.value,
                    key = { it.id.toString() },
                    contentType = { null }
                ) { room ->
                    ListItem(
                        room = room,
                        selected = room == selectedRoom.value,
                        isFirstInList = false,
                        onClick = { onRoomSelected(room) }
                    )
                }

                // Add room button
                item {
                    // This row closes the card with 8.dp bottom corners, matching the 8.dp top
                    // corners of the first row.
                    Column(
                        modifier = Modifier.clippedBackground(
                            ZalravioTheme.colorScheme.surface,
                            shape = RoundedCornerShape(
                                topStart = 0.dp,
                                topEnd = 0.dp,
                                bottomEnd = 8.dp,
                                bottomStart = 8.dp
                            )
                        ),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The divider uses the background color, so it looks like a gap between
                        // the last room and the add button.
                        FDivider(color = ZalravioTheme.colorScheme.surfaceContainer)
                        FTextButtonWide(
                            text = stringResource(R.string.room_selection_add_button),
                            icon = R.drawable.ic_add,
                            onClick = onAddRoomClick,
                            color = ZalravioTheme.colorScheme.primary,
                            modifier = Modifier.height(56.dp)
                        )
                    }
                }
            }

            VSpacer()
            // The button is disabled while nothing is selected. onClick checks the selection
            // again, so onContinueClick runs only when a room is chosen.
            FButtonWide(
                text = stringResource(R.string.room_selection_continue_button),
                onClick = { if (selectedRoom.value != null) onContinueClick() },
                enabled = selectedRoom.value != null
            )
            VSpacer()
        }
    }
}

/**
 * Draws one room row. Whether it is checked and which corners are rounded are decided by the
 * caller.
 */
@Composable
private fun ListItem(
    room: RoomUi,
    selected: Boolean,
    isFirstInList: Boolean,
    onClick: () -> Unit
) {
    // A positive camsCount picks the plural form and also fills it into the text. For example, 3
    // selects the quantity-3 form with "3" inserted. A count of zero or below shows the no-cameras
    // string instead.
    val subtitle = room.let {
        if (it.camsCount > 0)
            pluralStringResource(
                R.plurals.location_details_cameras_count,
                it.camsCount,
                it.camsCount
            )
        else
            stringResource(R.string.location_details_list_item_no_cameras)
    }

    // Only the first row rounds its top corners, and no row rounds its bottom, so rows stack
    // flush. The check icon appears only when the row is selected, and the title is cut to one
    // line.
    TwoLineListItem(
        title = room.title,
        subtitle = subtitle,
        modifier = Modifier.clippedBackground(
            color = ZalravioTheme.colorScheme.surface,
            shape = RoundedCornerShape(
                topStart = if (isFirstInList) 8.dp else 0.dp,
                topEnd = if (isFirstInList) 8.dp else 0.dp,
                bottomEnd = 0.dp,
                bottomStart = 0.dp
            )
        ),
        trailingIcon = if (selected) painterResource(R.drawable.ic_check) else null,
        trailingIconTint = ZalravioTheme.colorScheme.primary,
        titleMaxLines = 1,
        onClick = onClick
    )
}
