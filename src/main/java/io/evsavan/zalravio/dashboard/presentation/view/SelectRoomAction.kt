/*
 * Adapts a view model as a callback taking a room and forwarding each one unchanged to the view
 * model's selectRoom.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import io.evsavan.zalravio.dashboard.domain.models.RoomDashboardUi
import io.evsavan.zalravio.dashboard.presentation.viewmodel.DashboardViewModel

internal class SelectRoomAction(
    private val viewModel: DashboardViewModel,
) : (RoomDashboardUi) -> Unit {
    override fun invoke(room: RoomDashboardUi) {
        viewModel.selectRoom(room)
    }
}
