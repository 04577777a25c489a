/*
 * Keeps one location's rooms and a user's multi-selection of them as state flows. On creation it
 * collects the repository's room flow for the injected location id and maps each list to UI
 * models. Selection is toggled or cleared in memory, and deletion passes each selected room's id
 * to the repository.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.evsavan.zalravio.base.presentation.viewmodel.BaseViewModel
import io.evsavan.zalravio.cameraGroups.domain.ICameraGroupsRepository
import io.evsavan.zalravio.dashboard.domain.models.RoomDashboardUi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class RoomListViewModel @AssistedInject constructor(
    private val cameraGroupsRepository: ICameraGroupsRepository,
    @Assisted private val idLocation: String,
) : BaseViewModel() {

    @AssistedFactory
    interface Factory {
        fun create(idLocation: String): RoomListViewModel
    }

    companion object {
        /**
         * The returned factory ignores modelClass and always builds a RoomListViewModel for the
         * given id, so the unchecked cast holds only when that class is requested.
         */
        fun providesFactory(
            assistedFactory: Factory,
            idLocation: String,
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return assistedFactory.create(idLocation) as T
            }
        }
    }

    /**
     * Null means no list has arrived yet, which differs from an empty list for a location without
     * rooms.
     */
    private val _rooms = MutableStateFlow<List<RoomDashboardUi>?>(null)
    val rooms: StateFlow<List<RoomDashboardUi>?> = _rooms.asStateFlow()

    private val _selectedRooms = MutableStateFlow<List<RoomDashboardUi>>(emptyList())
    val selectedRooms: StateFlow<List<RoomDashboardUi>> = _selectedRooms.asStateFlow()

    init {
        viewModelScope.launch {
            // collectLatest cancels mapping of an older list when a newer one arrives; collection
            // runs until viewModelScope is cancelled.
            cameraGroupsRepository.getRoomsByLocationFlow(idLocation).collectLatest { roomList ->
                _rooms.value = roomList.map {
                    RoomDashboardUi.fromEntity(it)
                }
            }
        }
    }

    // Toggles the room in the current selection
    fun selectItem(room: RoomDashboardUi) {
        // A new list is built because emitting the same mutated instance would compare equal and
        // not notify collectors. Example: selecting A, then B, then A again gives [B].
        val list = selectedRooms.value.toMutableList()
        if (list.contains(room)) {
            list.remove(room)
        } else {
            list.add(room)
        }
        _selectedRooms.value = list
    }

    fun clearSelection() {
        _selectedRooms.value = emptyList()
    }

    // Each selected room is deleted in its own child coroutine; rooms without an id are skipped
    fun deleteSelected(): Job = viewModelScope.launch {
        // The returned Job completes only after every child delete finishes; the selection itself
        // is left unchanged.
        selectedRooms.value.forEach { location ->
            launch {
                location.id?.let { cameraGroupsRepository.deleteRoom(it) }
            }
        }
    }
}
