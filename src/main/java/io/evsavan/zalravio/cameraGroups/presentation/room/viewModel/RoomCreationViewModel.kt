/*
 * Creates a room in the location given at construction and reports the new room's id through a
 * one-shot event stream. Both save methods launch in the screen model's scope and ask the
 * repository to add the room. They then emit RoomCreated with the id the repository returned. The
 * camera variant first assigns the listed cameras to that new room.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.viewModel

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.hilt.ScreenModelFactory
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.evsavan.zalravio.cameraGroups.domain.ILocationsRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class RoomCreationViewModel @AssistedInject constructor(
    @Assisted private val locationId: String,
    private val groupsRepository: ILocationsRepository,
) : ScreenModel {

    sealed interface Event {
        data class RoomCreated(val id: String) : Event
    }

    /**
     * With no replay or buffer, an event emitted while nothing collects is dropped, and emit
     * suspends until active collectors receive it.
     */
    private val _events = MutableSharedFlow<Event>()
    val events: SharedFlow<Event> = _events.asSharedFlow()

    fun saveRoom(roomName: String) {
        screenModelScope.launch {
            groupsRepository.addRoom(roomName, locationId).let {
                _events.emit(Event.RoomCreated(it))
            }
        }
    }

    fun saveRoomForCameras(roomName: String, cameraIds: List<String>) {
        screenModelScope.launch {
            groupsRepository.addRoom(roomName, locationId).let {
                // The cameras are assigned to the returned id before the event goes out, so the
                // event follows the assignment call.
                groupsRepository.saveRoomForCameras(cameraIds, locationId, it)
                _events.emit(Event.RoomCreated(it))
            }
        }
    }

    /**
     * Hilt builds the view model from this factory, passing locationId per screen while the
     * repository comes from injection.
     */
    @AssistedFactory
    interface Factory : ScreenModelFactory {
        fun create(
            locationId: String
        ): RoomCreationViewModel
    }
}
