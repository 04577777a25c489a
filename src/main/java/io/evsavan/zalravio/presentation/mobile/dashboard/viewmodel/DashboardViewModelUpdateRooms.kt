/*
 * Rebuilds the dashboard room list for the selected location and stores it in state. If the
 * selected room belongs to another location, it first reselects a room. Then it either selects the
 * only remaining room or refreshes cameras from the raw camera structure.
 */
package io.evsavan.zalravio.presentation.mobile.dashboard.viewmodel

import io.evsavan.zalravio.locations.model.RoomSimpleUi
import io.evsavan.zalravio.presentation.mobile.dashboard.viewmodel.DashboardViewModel.Event
import io.evsavan.zalravio.presentation.mobile.dashboard.viewmodel.DashboardViewModel.State
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toPersistentList
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun DashboardViewModel.updateRooms(
    syntax: Syntax<State, Event>,
    roomsByLocation: Map<String, ImmutableList<RoomSimpleUi>>
) {
    val state: State = syntax.state
    val selectedLocation = state.selectedLocation
    val rooms = roomsByLocation.get(selectedLocation?.id)
    val currentRoomLocationId: String? = state.selectedRoom?.locationId
    // This is also true when a location is selected but no room is, and selectRoom gets null if
    // that location has no rooms.
    if (currentRoomLocationId != state.selectedLocation?.id) {
        // Restore the last selected room of this location, otherwise take the first one
        val lastRoomId: String? = sharedPrefs.getLastSelectedDashboardRoomId()
        selectRoom(
            (if (lastRoomId != null && rooms != null) rooms.find { room -> room.id == lastRoomId } else null)
                ?: if (rooms != null) rooms.firstOrNull() else null
        )
    }
    // The "common" room alone does not make a room list worth showing
    val roomsUiList: ImmutableList<RoomSimpleUi>? = if (rooms == null) null else if (rooms.filter { it.id != "common" }.size > 1) rooms else rooms.filter { it.id != "common" }.toPersistentList()
    syntax.reduce {
        this.state.copy(
            rooms = roomsUiList
        )
    }
    // Cameras are refreshed only when the structure and its camera list both exist; a single room
    // is selected instead.
    if (roomsUiList == null || roomsUiList.size != 1) {
        val rawCameraLocationStructure = syntax.state.rawCameraLocationStructure
        if (rawCameraLocationStructure != null) {
            val cameras = rawCameraLocationStructure.cameras
            if (cameras != null) {
                updateCameras(cameras)
                return
            }
        }
    } else {
        selectRoom(roomsUiList.firstOrNull())
    }
}
