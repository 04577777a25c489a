/*
 * Handles picking a video wall location: it ignores a repeat pick, stores the location and its
 * list index in state, saves its id, then refreshes rooms from the cached location structure.
 */
package io.evsavan.zalravio.presentation.tv.videoWall.viewModel

import io.evsavan.zalravio.locations.model.LocationUi
import org.orbitmvi.orbit.syntax.Syntax

internal class SelectLocationIntent(
    private val location: LocationUi,
    private val viewModel: VideoWallViewModel,
) {
    suspend fun execute(intent: Syntax<VideoWallViewModel.State, VideoWallViewModel.Event>): Unit = with(intent) {
        // Если location не изменился - выходим
        if (state.selectedLocation == location) return
        // The index becomes -1 when the location list is null or lacks this location.
        reduce {
            state.copy(
                selectedLocation = location,
                selectedLocationIndex = state.locations?.indexOf(location) ?: -1,
            )
        }
        viewModel.sharedPrefs.setLastSelectedDashboardLocationId(location.id)
        // Rooms are refreshed only once the location structure is loaded.
        state.rawCameraLocationStructure?.roomsByLocation?.let { rooms ->
            viewModel.updateRooms(rooms)
        }
    }
}
