/*
 * Holds one location's room list and the currently selected room, so that a set of cameras can be
 * moved to the chosen room. On creation it loads a single snapshot of the rooms on the IO
 * dispatcher. It then preselects the room of the first camera, or a default entry with a null id.
 * onRoomSelected replaces the selection, and saveRoomForCameras writes the selected id for every
 * camera. Nothing is saved when cameraIds is null.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.viewModel

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.hilt.ScreenModelFactory
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.res.IResourceManager
import io.evsavan.zalravio.cameraGroups.domain.GetRoomListFlowUseCase
import io.evsavan.zalravio.cameraGroups.domain.ILocationsRepository
import io.evsavan.zalravio.cameraGroups.model.RoomUi
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class RoomSelectionViewModel @AssistedInject constructor(
    @Assisted("locationId") private val locationId: String,
    @Assisted("cameraIds") private val cameraIds: List<String>?,
    private val groupsRepository: ILocationsRepository,
    private val getRoomListFlowUseCase: GetRoomListFlowUseCase,
    private val resourceManager: IResourceManager
) : ScreenModel {

    /**
     * Filled only by the init load; it stays null when there are no cameras, no rooms, or the
     * camera has no room.
     */
    private var currentCameraRoomId: String? = null

    /**
     * Placeholder entry with a null id. Saving while it is selected passes a null room id to the
     * repository.
     */
    val defaultRoom: RoomUi by lazy {
        RoomUi(
            null,
            resourceManager.getString(R.string.room_default_name),
            null,
            -1,
            0
        )
    }

    private val _rooms = MutableStateFlow<ImmutableList<RoomUi>>(persistentListOf())
    val rooms: StateFlow<ImmutableList<RoomUi>> = _rooms.asStateFlow()

    private val _selectedRoom = MutableStateFlow(defaultRoom)
    val selectedRoom: StateFlow<RoomUi> = _selectedRoom.asStateFlow()

    init {
        // Preselect the room of the first camera, falling back to the default room
        screenModelScope.launch(Dispatchers.IO) {
            // first() takes only the current list, so later room changes never reach rooms. On an
            // empty list the selection stays on defaultRoom and the camera lookup is skipped.
            getRoomListFlowUseCase(locationId).first().let {
                _rooms.value = it
                if (it.isEmpty()) {
                    return@launch
                }
            }
            // Only the first camera is consulted: for cameras a and b in rooms r1 and r2, r1 is
            // preselected.
            currentCameraRoomId = cameraIds?.firstOrNull()?.let {
                groupsRepository.getCameraWithLocationAndRoom(it)?.roomId
            }
            // Falls back to defaultRoom when the camera has no room or its room is missing from
            // the loaded list.
            _selectedRoom.value = rooms.value.find { it.id == currentCameraRoomId } ?: defaultRoom
        }
    }

    fun onRoomSelected(room: RoomUi) {
        _selectedRoom.value = room
    }

    /**
     * Uses the selection as it stands at call time, which is defaultRoom if nothing else was
     * chosen.
     */
    fun saveRoomForCameras() {
        cameraIds?.let {
            groupsRepository.saveRoomForCameras(it, locationId, selectedRoom.value.id)
        }
    }

    @AssistedFactory
    interface Factory : ScreenModelFactory {
        fun create(
            @Assisted("locationId") locationId: String,
            @Assisted("cameraIds") cameraIds: List<String>?
        ): RoomSelectionViewModel
    }
}
