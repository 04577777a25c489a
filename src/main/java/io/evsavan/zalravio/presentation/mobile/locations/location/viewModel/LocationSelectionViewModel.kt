/*
 * Loads the location list once when the screen model is created and publishes it. If the list is
 * empty, it emits an event asking the screen to open location creation; otherwise it preselects a
 * location. The preselection uses the location of the first camera id given through the assisted
 * factory, looked up in the repository, and falls back to the first location. The screen observes
 * locations and selectedLocation as state flows and events as a shared flow, and
 * onLocationSelected replaces the selection afterwards.
 */
package io.evsavan.zalravio.presentation.mobile.locations.location.viewModel

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.hilt.ScreenModelFactory
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.evsavan.zalravio.locations.domain.repository.LocationsRepository
import io.evsavan.zalravio.locations.domain.useCase.GetLocationListFlowUseCase
import io.evsavan.zalravio.locations.model.LocationUi
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first

class LocationSelectionViewModel @AssistedInject constructor(
    private val cameraGroupsRepository: LocationsRepository,
    private val getLocationListFlowUseCase: GetLocationListFlowUseCase,
    @Assisted private val cameraIds: List<String>?
) : ScreenModel {

    /**
     * Null means the list has not loaded yet, which is distinct from a loaded but empty list.
     */
    private val _locations = MutableStateFlow<ImmutableList<LocationUi>?>(null)
    val locations: StateFlow<ImmutableList<LocationUi>?> = _locations.asStateFlow()

    /**
     * With no replay, an event emitted while nothing is collecting is dropped.
     */
    private val _events = MutableSharedFlow<Event>()
    val events: SharedFlow<Event> = _events.asSharedFlow()

    /**
     * Stays null when cameraIds is null or empty, or when the repository finds no location for the
     * first camera.
     */
    private var currentCameraLocationId: String? = null

    private val _selectedLocation = MutableStateFlow<LocationUi?>(null)
    val selectedLocation: StateFlow<LocationUi?> = _selectedLocation.asStateFlow()

    init {
        screenModelScope.launch(Dispatchers.IO) {
            // Only the first emission of the flow is taken, and locations without an id are
            // dropped.
            val locationList = getLocationListFlowUseCase()
                .first()
                .filter { it.id != null }
                .toImmutableList()
            _locations.value = locationList

            if (locationList.isEmpty()) {
                withContext(Dispatchers.Main) {
                    _events.emit(Event.NavigateToLocationCreation)
                }
            } else {
                // Preselect the location of the first camera, falling back to the first location
                val cameraLocation = cameraIds?.firstOrNull()?.let {
                    cameraGroupsRepository.getCameraWithLocationAndRoom(it)?.locationId
                }
                currentCameraLocationId = cameraLocation

                // With cameraIds ["c1"], c1 in location L2 and list [L1, L2], L2 is selected; if
                // c1 has no location, L1 is selected.
                val selected = locationList.firstOrNull { it.id == currentCameraLocationId }
                    ?: locationList.first()
                _selectedLocation.value = selected
            }
        }
    }

    override fun onDispose() {
        super.onDispose()
    }

    fun onLocationSelected(location: LocationUi) {
        _selectedLocation.value = location
    }

    @AssistedFactory
    interface Factory : ScreenModelFactory {
        /**
         * Passing null or an empty list skips the camera lookup, so the first location is
         * selected.
         */
        fun create(cameraIds: List<String>?): LocationSelectionViewModel
    }

    sealed interface Event {
        data object NavigateToLocationCreation : Event
    }
}
