/*
 * Holds the state for one location's detail screen: the location, its room list, a selection mode
 * and the selected rooms, each exposed as a StateFlow for the UI. On creation it starts collecting
 * the location and room flows for the given id from the use cases into private mutable flows. The
 * public rooms flow is derived from the raw list and the selection mode. User actions such as
 * reordering, selecting, deleting and renaming read these flows and write changes through the
 * repository, with each room's list position becoming its index in mapToEntities.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.viewModel

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.hilt.ScreenModelFactory
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.evsavan.zalravio.cameraGroups.domain.GetLocationFlowUseCase
import io.evsavan.zalravio.cameraGroups.domain.GetRoomListFlowUseCase
import io.evsavan.zalravio.cameraGroups.domain.ILocationsRepository
import io.evsavan.zalravio.locations.data.model.LocationEntity as Location
import io.evsavan.zalravio.cameraGroups.model.LocationUi
import io.evsavan.zalravio.locations.data.model.RoomEntity as Room
import io.evsavan.zalravio.cameraGroups.model.RoomUi
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class LocationDetailsViewModel @AssistedInject constructor(
    private val cameraGroupsRepository: ILocationsRepository,
    private val getLocationUseCase: GetLocationFlowUseCase,
    private val getRoomListFlowUseCase: GetRoomListFlowUseCase,
    @Assisted private val locationId: String
) : ScreenModel {

    /**
     * Null until the location use case emits its first value.
     */
    private val _location = MutableStateFlow<LocationUi?>(null)
    val location: StateFlow<LocationUi?> = _location.asStateFlow()

    private val _isInSelectionMode = MutableStateFlow(false)
    val isInSelectionMode: StateFlow<Boolean> = _isInSelectionMode.asStateFlow()

    /**
     * Raw room list as last emitted by the use case or as reordered by onPositionChanged; null
     * before the first emission.
     */
    private val _rooms = MutableStateFlow<ImmutableList<RoomUi>?>(null)

    // In selection mode only rooms that have an id are shown
    val rooms = combine(_rooms, isInSelectionMode) { data, isInSelectionMode ->

        if (isInSelectionMode) {
            data?.filter { it.id != null }
        } else {
            data
        }
    }.stateIn(screenModelScope, SharingStarted.Lazily, null)


    private val _selectedRooms = MutableStateFlow<ImmutableList<RoomUi>>(persistentListOf())
    val selectedRooms: StateFlow<ImmutableList<RoomUi>> = _selectedRooms.asStateFlow()

    init {
        // The two collectors run as sibling coroutines so neither waits on the other, and both
        // stop when screenModelScope is cancelled.
        screenModelScope.launch {
            launch {

                getLocationUseCase(locationId).collect {
                    _location.value = it
                }
            }
            launch {

                getRoomListFlowUseCase(locationId).collectLatest {
                    _rooms.value = it
                }
            }
        }
    }

    /**
     * Toggles the room in the selection by equality and enters selection mode on the first toggle,
     * so selecting a room also starts the mode.
     */
    fun selectItem(room: RoomUi) {
        val data = selectedRooms.value.toMutableList()
        if (data.contains(room)) {
            data.remove(room)
        } else {
            data += room
        }
        _selectedRooms.value = data.toImmutableList()

        if (!isInSelectionMode.value) {
            _isInSelectionMode.value = true
        }
    }

    fun switchToNormalMode() {
        _isInSelectionMode.value = false
        _selectedRooms.value = persistentListOf()
        // Persists the current order of the displayed rooms when leaving selection mode.
        saveListState()
    }


    fun switchToSelectionMode() {
        _isInSelectionMode.value = true
    }

    /**
     * Moves one room within the displayed list: for [A, B, C] with from 0 and to 2, removeAt
     * returns A and leaves [B, C], then add puts A at index 2, giving [B, C, A]. Indices outside
     * the list throw IndexOutOfBoundsException.
     */
    fun onPositionChanged(from: Int, to: Int) {
        val updatedList = rooms.value?.toMutableList()?.apply {
            add(to, removeAt(from))
        }?.toImmutableList()
        _rooms.value = updatedList
    }

    /**
     * Pushes the displayed rooms minus the selected ones, matched by equality, so the remaining
     * rooms are renumbered from their new positions. It then clears tails for the selected rooms
     * that have an id and leaves selection mode.
     */
    fun deleteSelectedRooms() {
        rooms.value?.let {
            val currentRooms = it.toMutableList().also {
                it.removeAll(selectedRooms.value)
            }
            mapToEntities(currentRooms)?.let {
                cameraGroupsRepository.pushRoomsForLocation(locationId, it)
                cameraGroupsRepository.clearRoomsTails(
                    selectedRooms.value.mapNotNull { it.id }
                )
                _isInSelectionMode.value = false
            }
        }
    }


    fun saveListState() {
        // rooms.value stays null until rooms has a collector, because it is shared lazily, so
        // nothing is pushed before then.
        rooms.value?.let {
            mapToEntities(it)?.let {
                cameraGroupsRepository.pushRoomsForLocation(locationId, it)
            }
        }
    }

    /**
     * The index passed to toEntity is the room's position in the given list. Rooms that map to
     * null are dropped, but the others keep their original positions: for [A, B, C] with B mapping
     * to null, A gets 0 and C gets 2.
     */
    private fun mapToEntities(roomList: List<RoomUi>): List<Room>? {
        return roomList.mapIndexedNotNull { index, roomUi ->
            roomUi.toEntity(index)
        }
    }


    /**
     * Writes only when the title differs from the stored one, and does nothing while the location
     * or its entity is null.
     */
    fun saveTitle(title: String) {
        location.value?.let {
            it.toEntity()?.let {
                if (it.title != title) {
                    cameraGroupsRepository.saveLocation(
                        it.copy(title = title)
                    )
                }
            }
        }
    }

    fun deleteLocation() {
        cameraGroupsRepository.deleteLocation(locationId = this.locationId)
    }

    /**
     * Lets the caller supply locationId at creation while the other constructor arguments are
     * injected.
     */
    @AssistedFactory
    interface Factory : ScreenModelFactory {
        fun create(locationId: String): LocationDetailsViewModel
    }

}
