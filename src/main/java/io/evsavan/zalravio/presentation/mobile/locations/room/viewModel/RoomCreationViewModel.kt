/*
 * Creates a room in one location through the repository and tells the screen the new room's id as
 * a one-shot event. The location id is passed in through the assisted factory, and the repository
 * is injected. Each save runs in a coroutine bound to the screen model's lifetime.
 */
package io.evsavan.zalravio.presentation.mobile.locations.room.viewModel

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.hilt.ScreenModelFactory

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import io.evsavan.zalravio.locations.domain.repository.LocationsRepository

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class RoomCreationViewModel @AssistedInject constructor(
    @Assisted private val locationId: String,
    private val groupsRepository: LocationsRepository,
) : ScreenModel {

    /**
     * With default settings this flow keeps no replay, so a RoomCreated emitted while nothing
     * collects `events` is not delivered later.
     */
    private val _events = MutableSharedFlow<Event>()
    val events: SharedFlow<Event> = _events.asSharedFlow()

    fun saveRoom(roomName: String) {
        screenModelScope.launch {
            val roomId = groupsRepository.addRoom(roomName, locationId)
            _events.emit(Event.RoomCreated(roomId))
        }
    }

    /**
     * The new room's id comes from addRoom, so the cameras can only be linked after that call
     * returns.
     */
    fun saveRoomForCameras(roomName: String, cameraIds: List<String>) {
        screenModelScope.launch {
            val roomId = groupsRepository.addRoom(roomName, locationId)
            groupsRepository.saveRoomForCameras(cameraIds, locationId, roomId)
            _events.emit(Event.RoomCreated(roomId))
        }
    }

    sealed interface Event {
        data class RoomCreated(val id: String) : Event
    }

    /**
     * Voyager's Hilt integration uses this factory to build the model with a location id that is
     * only known at runtime.
     */
    @AssistedFactory
    interface Factory : ScreenModelFactory {
        fun create(locationId: String): RoomCreationViewModel
    }
}
