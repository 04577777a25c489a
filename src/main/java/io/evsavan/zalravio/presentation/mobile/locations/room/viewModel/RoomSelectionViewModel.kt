/*
 * Backs a room picker for one location and an optional list of cameras. On creation it loads the
 * location's rooms once in the background, publishes them through rooms and preselects the room of
 * the first camera, falling back to defaultRoom. The UI reads rooms and selectedRoom, changes the
 * choice through onRoomSelected, and calls saveRoomForCameras to write the chosen room id for all
 * given cameras.
 */
package io.evsavan.zalravio.presentation.mobile.locations.room.viewModel

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.hilt.ScreenModelFactory
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.evsavan.zalravio.application.utils.res.ResourceManager
import io.evsavan.zalravio.locations.domain.repository.LocationsRepository
import io.evsavan.zalravio.locations.domain.useCase.GetRoomListFlowUseCase
import io.evsavan.zalravio.locations.model.RoomUi
import io.evsavan.zalravio.presentation.mobile.R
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
    private val groupsRepository: LocationsRepository,
    private val getRoomListFlowUseCase: GetRoomListFlowUseCase,
    private val resourceManager: ResourceManager,
) : ScreenModel {

    /**
     * Room id of the first camera in cameraIds, looked up once in init; stays null when there are
     * no cameras, no rooms, or the camera has no room.
     */
    private var currentCameraRoomId: String? = null

    /**
     * Placeholder entry with a null id. Because _selectedRoom starts with it, it is built during
     * construction despite being lazy. Saving while it is selected passes a null room id to the
     * repository.
     */
    val defaultRoom by lazy {
        RoomUi(
            id = null,
            title = resourceManager.getString(R.string.room_default_name),
            order = 0,
            camsCount = 0,
        )
    }

    private val _rooms: MutableStateFlow<ImmutableList<RoomUi>> = MutableStateFlow(persistentListOf())
    val rooms: StateFlow<ImmutableList<RoomUi>> = _rooms.asStateFlow()

    private val _selectedRoom = MutableStateFlow(defaultRoom)
    val selectedRoom: StateFlow<RoomUi> = _selectedRoom.asStateFlow()

    init {
        screenModelScope.launch(Dispatchers.IO) {
            // first() takes only the current emission, so later changes to the room list do not
            // reach rooms.
            val list = getRoomListFlowUseCase(locationId).first()
            _rooms.value = list
            // With an empty list no camera lookup happens and the selection stays defaultRoom.
            if (list.isNotEmpty()) {
                currentCameraRoomId = cameraIds?.firstOrNull()?.let { id ->
                    groupsRepository.getCameraWithLocationAndRoom(id)?.roomId
                }
                _selectedRoom.value = list.firstOrNull { it.id == currentCameraRoomId }
                    ?: defaultRoom
            }
        }
    }

    fun onRoomSelected(room: RoomUi) {
        _selectedRoom.value = room
    }

    fun saveRoomForCameras(
    ) {
        // Without cameras there is nothing to save; the repository call below runs on the caller's
        // thread, not in screenModelScope.
        cameraIds ?: return
        groupsRepository.saveRoomForCameras(cameraIds, locationId, selectedRoom.value.id)
    }

    @AssistedFactory
    interface Factory : ScreenModelFactory {
        fun create(
            @Assisted("locationId") locationId: String,
            @Assisted("cameraIds") cameraIds: List<String>
        ): RoomSelectionViewModel
    }
}
