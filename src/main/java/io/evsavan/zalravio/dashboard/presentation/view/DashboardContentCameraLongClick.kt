/*
 * Adapts a camera long-press to the outer callback by adding the ids of the currently selected
 * room and location.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import androidx.compose.runtime.MutableState
import io.evsavan.zalravio.dashboard.domain.models.LocationDashboardUi
import io.evsavan.zalravio.dashboard.domain.models.RoomDashboardUi

private class DashboardContentCameraLongClick(
    private val onCameraLongClick: (String, String?, String?) -> Unit,
    private val currentRoom: MutableState<RoomDashboardUi?>,
    private val currentLocation: MutableState<LocationDashboardUi?>,
) : (String) -> Unit {
    override fun invoke(idCamera: String) {
        // Both states are read at click time, not when the object is built, so later selections
        // are picked up. Each id is null while its state holds null.
        onCameraLongClick(idCamera, currentRoom.value?.id, currentLocation.value?.id)
    }
}
