/*
 * Creates a location from an entered name and reports the new id as a one-off event. The Orbit
 * container holds no state (Unit); saveLocation runs an intent that calls the repository on the IO
 * dispatcher, then posts LocationCreated with the returned id.
 */
package io.evsavan.zalravio.presentation.mobile.locations.location.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import io.evsavan.zalravio.locations.domain.repository.LocationsRepository

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

class LocationCreationViewModel @Inject constructor(
    private val locationsRepository: LocationsRepository,
) : ViewModel(), ContainerHost<Unit, LocationCreationViewModel.Event> {

    /**
     * Bound to viewModelScope, so running intents are cancelled when the view model is cleared.
     */
    override val container: Container<Unit, Event> = container(viewModelScope, Unit)

    fun saveLocation(
        locationName: String,
    ) = intent {
        // If addLocation throws, the intent stops here and no event is posted.
        val locationId = withContext(Dispatchers.IO) {
            locationsRepository.addLocation(locationName)
        }
        // Sent as a side effect rather than state, so the id is not kept as screen state.
        postSideEffect(Event.LocationCreated(locationId))
    }

    sealed interface Event {
        data class LocationCreated(val locationId: String) : Event
    }
}
