/*
 * Draws a horizontally scrolling strip of room titles, one tappable text per room, and colours the
 * title whose id matches the current room with the primary colour. The selected room is not held
 * here; taps are reported through the click callback.
 */
package io.evsavan.zalravio.ui.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.locations.model.RoomSimpleUi
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.collections.immutable.ImmutableList

/**
 * When rooms is null the row is drawn empty, and when currentRoom is null no title is highlighted.
 */
@Composable
fun RoomsRow(
    currentRoom: RoomSimpleUi?,
    modifier: Modifier = Modifier,
    rooms: ImmutableList<RoomSimpleUi>? = null,
    onRoomClick: (RoomSimpleUi) -> Unit,
) {
    Box(
        modifier = modifier
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each title is capped at half the screen width, and the padding sits inside that cap,
            // so on a 400dp screen a title gets 200dp minus 32dp of horizontal padding, leaving
            // 168dp before it ellipsizes.
            rooms?.forEach { room ->
                FText(
                    text = room.title,
                    modifier = Modifier.widthIn(max = (LocalConfiguration.current.screenWidthDp.dp / 2))
                        .clickable(enabled = rooms.size > 1) {
                            // Only reached when there is more than one room, because clicking is
                            // disabled for a single room.
                            onRoomClick(room)
                        }.padding(
                            horizontal = 16.dp,
                            vertical = 14.dp
                        ),
                    style = ZalravioTheme.text.headline,
                    color = when (currentRoom?.id == room.id) {
                        // The match is by id, so a different object with the same id is still
                        // highlighted.
                        true -> ZalravioTheme.colorScheme.primary
                        else -> ZalravioTheme.colorScheme.onSurfaceVariant
                    },
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}
