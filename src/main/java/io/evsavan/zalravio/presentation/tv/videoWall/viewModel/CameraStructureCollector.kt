package io.evsavan.zalravio.presentation.tv.videoWall.viewModel

import io.evsavan.zalravio.locations.model.CameraLocationStructure
import kotlinx.coroutines.flow.FlowCollector
import org.orbitmvi.orbit.syntax.Syntax

internal class CameraStructureCollector(
    private val intent: Syntax<VideoWallViewModel.State, VideoWallViewModel.Event>,
    private val viewModel: VideoWallViewModel,
) : FlowCollector<CameraLocationStructure> {
    /**
     * Stores the raw structure first so later room updates on location change can read it from
     * state.
     */
    override suspend fun emit(value: CameraLocationStructure): Unit = with(intent) {
        reduce {
            state.copy(rawCameraLocationStructure = value)
        }
        viewModel.updateLocations(locations = value.locations)
        // Rooms are only refreshed once a location is chosen; otherwise they wait for
        // SelectLocationIntent.
        if (state.selectedLocation != null) {
            viewModel.updateRooms(rooms = value.roomsByLocation)
        }
    }
}
