package io.evsavan.zalravio.presentation.tv.videoWall.viewModel

import io.evsavan.zalravio.locations.model.RoomSimpleUi
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toPersistentList
import org.orbitmvi.orbit.syntax.Syntax

internal class UpdateRoomsAction(
    private val roomsByLocation: Map<String, ImmutableList<RoomSimpleUi>>,
    private val model: VideoWallViewModel,
): suspend Syntax<VideoWallViewModel.State, VideoWallViewModel.Event>.() -> Unit {
    override suspend fun invoke(syntax: Syntax<VideoWallViewModel.State, VideoWallViewModel.Event>) {
        with(syntax) {
            val rooms = roomsByLocation[state.selectedLocation?.id]

            // A room from another location, or none, is replaced: the saved room id wins if it
            // exists in this location, else the first room.
            if (state.selectedRoom?.locationId != state.selectedLocation?.id) {
                val lastRoomId = model.sharedPrefs.lastSelectedDashboardRoomId
                val roomToSelect = (if (lastRoomId != null && rooms != null) {
                    rooms.firstOrNull { it.id == lastRoomId }
                } else {
                    null
                }) ?: rooms?.firstOrNull()
                model.selectRoom(
                    room = roomToSelect
                )
            }

            // The full list is kept only when there is more than one room besides the common one
            val roomList = if (rooms != null) {
                val filtered = rooms.filter { it.id != "common" }
                if (filtered.size > 1) {
                    rooms
                } else {
                    filtered.toPersistentList()
                }
            } else {
                null
            }

            reduce {
                state.copy(
                    visibleRooms = roomList
                )
            }

            // A single visible room is selected directly, keeping the current page; otherwise
            // cameras are refiltered for the current selection.
            if (roomList == null || roomList.size != 1) {
                val cameras = state.rawCameraLocationStructure?.cameras ?: return
                model.filterRoomCameras(cameras = cameras)
            } else {
                model.selectRoom(
                    room = roomList.firstOrNull(),
                    forceToFirstPage = false
                )
            }
        }
    }
}
