package io.evsavan.zalravio.presentation.tv.videoWall.viewModel

import io.evsavan.zalravio.locations.model.RoomSimpleUi
import org.orbitmvi.orbit.syntax.Syntax

internal class SelectRoomAction(
    private val room: RoomSimpleUi?,
    private val model: VideoWallViewModel,
    private val forceToFirstPage: Boolean,
) : suspend Syntax<VideoWallViewModel.State, VideoWallViewModel.Event>.() -> Unit {
    override suspend fun invoke(syntax: Syntax<VideoWallViewModel.State, VideoWallViewModel.Event>) {
        with(syntax) {
            // Selecting the room already selected is a no-op, so the page index is not reset and
            // cameras are not refiltered.
            if (state.selectedRoom == room) return

            reduce {
                state.copy(
                    selectedRoom = room,
                    currentPageIndex = 0,
                    selectedRoomIndex = state.rooms?.indexOf(room) ?: -1
                )
            }
            model.sharedPrefs.lastSelectedDashboardRoomId = room?.id
            // Without a loaded camera structure there is nothing to filter yet; the selection and
            // saved id still stand.
            val cameras = state.rawCameraLocationStructure?.cameras ?: return
            model.filterRoomCameras(cameras, forceToFirstPage)
        }
    }
}
