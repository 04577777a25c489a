package io.evsavan.zalravio.dashboard.presentation.view

import io.evsavan.zalravio.dashboard.domain.models.RoomDashboardUi

private class RoomsRowRoomClick(
    private val onRoomClick: (RoomDashboardUi) -> Unit,
    private val room: RoomDashboardUi,
) : () -> Unit by {
    /**
     * The room is fixed when this handler is built, so each row reports its own room.
     */
    onRoomClick(room)
}
