/*
 * Creates a location through the repository on a viewModelScope coroutine and reports its id to
 * the UI as a LocationCreated event on a shared flow, optionally assigning a camera to it first.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.viewModel

import androidx.lifecycle.viewModelScope
import io.evsavan.zalravio.base.presentation.viewmodel.BaseViewModel
import io.evsavan.zalravio.cameraGroups.domain.ILocationsRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class LocationCreationViewModel @Inject constructor(
    private val cameraGroupsRepository: ILocationsRepository
) : BaseViewModel() {

    /**
     * Created with no replay or buffer, so an event emitted while nothing collects is dropped, and
     * emit suspends until current collectors take it.
     */
    private val _events = MutableSharedFlow<Event>()
    val events: SharedFlow<Event> = _events.asSharedFlow()

    fun saveLocation(locationName: String) {
        // If addLocation throws, the coroutine fails before emitting, so no event is sent.
        viewModelScope.launch {
            val locationId = cameraGroupsRepository.addLocation(locationName)
            _events.emit(
                Event.LocationCreated(locationId = locationId)
            )
        }
    }

    /**
     * Like saveLocation, and the camera is put in the new location before the event is emitted.
     */
    fun saveLocationForCamera(locationName: String, cameraId: String) {
        viewModelScope.launch {
            val locationId = cameraGroupsRepository.addLocation(locationName)
            // Needs the id returned by addLocation, so it must run after that call in the same
            // coroutine.
            cameraGroupsRepository.saveLocationForCamera(cameraId, locationId)
            _events.emit(
                Event.LocationCreated(locationId = locationId)
            )
        }
    }

    sealed interface Event {
        data class LocationCreated(val locationId: String) : Event
    }
}
