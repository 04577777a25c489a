/*
 * Runs inside an Orbit intent. It first reselects a room if the current one belongs to another
 * location, then writes the filtered room list into state. Finally it either auto-selects the
 * single remaining room or refreshes the cameras from the current camera structure.
 */
package io.evsavan.zalravio.presentation.mobile.eventFeed

import io.evsavan.zalravio.locations.model.RoomSimpleUi
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import org.orbitmvi.orbit.syntax.Syntax

// Updates the rooms of the selected location and then the room or camera selection.
internal class UpdateRoomsAction(
    private val roomsByLocation: Map<String, ImmutableList<RoomSimpleUi>>,
    private val viewModel: EventFeedViewModel
) : suspend (Syntax<EventFeedViewModel.State, EventFeedViewModel.SideEffect>) -> Unit {
    override suspend operator fun invoke(
        syntax: Syntax<EventFeedViewModel.State, EventFeedViewModel.SideEffect>
    ) {
        // Null when no location is selected or the map has no entry for its id.
        val rooms = roomsByLocation[syntax.state.selectedLocation?.id]
        val selectedRoomLocationId = syntax.state.selectedRoom?.locationId

        // If both ids are null they are equal and no reselection happens. Otherwise a mismatch
        // selects the first room, or null if there are none.
        if (selectedRoomLocationId != syntax.state.selectedLocation?.id) {
            viewModel.selectRoom(rooms?.firstOrNull())
        }

        val keptRooms = if (rooms != null) {
            // The "common" room stays only when at least two other rooms remain. For example,
            // [common, A] becomes [A], while [common, A, B] is kept whole.
            val filteredRooms = rooms.filter { it.id != "common" }

            if (filteredRooms.size > 1) rooms
            else filteredRooms.toPersistentList()
        } else null

        // A missing room list is stored as an empty list, not null.
        syntax.reduce { state.copy(rooms = keptRooms ?: persistentListOf()) }

        if (keptRooms != null && keptRooms.size == 1) {
            viewModel.selectRoom(keptRooms.firstOrNull())
        } else {
            // Early return if cameraLocationStructure or cameras is null
            val cameraLocationStructure = syntax.state.cameraLocationStructure
                ?: return

            val cameras = cameraLocationStructure.cameras ?: return

            viewModel.updateCameras(cameras)
        }
    }
}
