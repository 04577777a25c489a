/*
 * Stateless row: the caller supplies the selection and drag flags and both click handlers. The row
 * only reflects them and owns no state, so toggling selection or dragging must be handled by the
 * caller.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.view

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.R
import io.evsavan.zalravio.dashboard.domain.models.RoomDashboardUi

/**
 * One row of the room list: the room's title, a check box in selection mode, raised while dragged.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun RoomItem(
    room: RoomDashboardUi,
    selectionMode: Boolean,
    isSelected: Boolean,
    isDragging: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
) {
    // Shadow comes before fillMaxWidth and the click handler, and padding comes last. The shadow
    // (8 dp while dragging, otherwise 0 dp) and the touch area therefore cover the whole row,
    // including its 16 dp padding.
    Row(
        modifier = modifier
            .shadow(if (isDragging) 8.dp else 0.dp)
            .fillMaxWidth()
            .combinedClickable(onClick = onClick, onLongClick = onLongClick)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Outside selection mode no icon is emitted, so the title starts at the row's padding
        // edge.
        if (selectionMode) {
            // isSelected only chooses between the checked and unchecked drawables.
            // contentDescription is null, so the icon has no description of its own.
            Icon(
                painter = painterResource(
                    if (isSelected) R.drawable.ic_checkbox_checked else R.drawable.ic_checkbox_darkgrey_unchecked
                ),
                contentDescription = null,
                modifier = Modifier.padding(end = 16.dp),
            )
        }
        Text(text = room.title, style = MaterialTheme.typography.bodyLarge)
    }
}
