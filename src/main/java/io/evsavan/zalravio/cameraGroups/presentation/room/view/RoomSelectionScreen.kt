/*
 * Renders a room picker with a heading, a scrollable list of rooms with a check on the chosen one,
 * an add-room row, and a continue button below. Room data comes from the view model's rooms and
 * selectedRoom streams. Tapping a room passes it to the view model's onRoomSelected, and the
 * screen redraws when the collected selection changes. Back, continue and add-room taps go to
 * caller-supplied lambdas, so the screen itself does no navigation.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import io.evsavan.zalravio.R
import io.evsavan.zalravio.cameraGroups.presentation.room.viewModel.RoomSelectionViewModel
import io.evsavan.zalravio.ui.MainButton
import io.evsavan.zalravio.ui.MainTopAppBar
import io.evsavan.zalravio.ui.component.SimpleListItem
import io.evsavan.zalravio.ui.VSpacer

@Composable
fun RoomSelectionScreen(
    viewModel: RoomSelectionViewModel,
    onBack: () -> Unit,
    onContinue: () -> Unit,
    onAddRoomClick: () -> Unit
) {
    // Collecting both streams as state makes this composable recompose whenever the room list or
    // the selection emits a new value.
    val rooms by viewModel.rooms.collectAsState()
    val selectedRoom by viewModel.selectedRoom.collectAsState()


    Scaffold(
        topBar = { MainTopAppBar(onBack = onBack) },
        content = { paddingValues ->
            Column(
                modifier = Modifier
                    .padding(paddingValues)
                    .padding(horizontal = 16.dp)
                    .fillMaxSize()
            ) {
                Text(
                    text = stringResource(R.string.room_selection_title),
                    style = MaterialTheme.typography.headlineSmall
                )

                VSpacer(16.dp)

                Text(
                    text = stringResource(R.string.room_selection_subtitle),
                    style = MaterialTheme.typography.bodyMedium
                )

                VSpacer(36.dp)

                Text(
                    text = stringResource(R.string.room_title),
                    style = MaterialTheme.typography.titleLarge
                )

                VSpacer(8.dp)
                // weight(1f) gives the list only the height left over in the full-size column, so
                // a long list scrolls inside it while the continue button stays on screen.
                LazyColumn(
                    modifier = Modifier
                        .weight(1f)
                ) {
                    // Rows are built by index with no key, so items are tracked by position. The
                    // check goes on every room that equals selectedRoom under ==.
                    items(rooms.size) { index ->
                        val room = rooms[index]
                        SimpleListItem(
                            title = room.title,
                            // The selected room is marked with a check icon
                            icon = if (room == selectedRoom) painterResource(R.drawable.ic_check) else null,
                            iconTint = MaterialTheme.colorScheme.primary,
                            onClick = { viewModel.onRoomSelected(room) }
                        )
                    }

                    // The add-room row always comes after the rooms, so it scrolls with them and
                    // still shows when the room list is empty.
                    item {
                        SimpleListItem(
                            title = stringResource(R.string.btn_add_room),
                            icon = painterResource(R.drawable.ic_add),
                            iconTint = MaterialTheme.colorScheme.primary,
                            textColor = MaterialTheme.colorScheme.primary,
                            onClick = onAddRoomClick
                        )
                    }
                }

                VSpacer()

                // onContinue takes no arguments, so the chosen room is not passed along with the
                // tap.
                MainButton(
                    text = stringResource(id = R.string.continue_button_title),
                    modifier = Modifier.fillMaxWidth(),
                    onClick = onContinue
                )

                VSpacer()
            }
        }
    )
}
