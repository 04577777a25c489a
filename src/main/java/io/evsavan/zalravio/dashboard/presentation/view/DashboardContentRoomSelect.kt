/*
 * Stores the chosen room in the shared current-room state. Each call replaces the previous room,
 * and this path never sets the state back to null.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import androidx.compose.runtime.MutableState
import io.evsavan.zalravio.dashboard.domain.models.RoomDashboardUi

private class DashboardContentRoomSelect(
    private val currentRoom: MutableState<RoomDashboardUi?>,
) : (RoomDashboardUi) -> Unit {
    override fun invoke(room: RoomDashboardUi) {
        currentRoom.value = room
    }
}
