/*
 * Loads the location list once, when the screen model is created, and picks an initial location
 * for the screen. The list is exposed through `locations`, and the chosen entry through
 * `selectedLocation`. The initial pick is the location of the first given camera, falling back to
 * the first list entry. An empty list instead emits a one-shot navigation event.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.viewModel

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.hilt.ScreenModelFactory
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.evsavan.zalravio.cameraGroups.domain.GetLocationListFlowUseCase
import io.evsavan.zalravio.cameraGroups.domain.ILocationsRepository
import io.evsavan.zalravio.cameraGroups.model.LocationUi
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
    private val cameraGroupsRepository: ILocationsRepository,
    private val getLocationListFlowUseCase: GetLocationListFlowUseCase,
    @Assisted private val cameraIds: List<String>?
) : ScreenModel {

    /**
     * Set only in init, from the first camera id. Stays null when `cameraIds` is null or empty, or
     * when the repository finds no camera.
     */
    private var currentCameraLocationId: String? = null

    /**
     * Null means not loaded yet, which is distinct from an empty list.
     */
    private val _locations = MutableStateFlow<ImmutableList<LocationUi>?>(null)
    val locations = _locations.asStateFlow()

    sealed interface Event {
        data object NavigateToLocationCreation : Event
    }

    /**
     * Has no replay, so an event emitted while nothing collects is dropped.
     */
    private val _events = MutableSharedFlow<Event>()
    val events: SharedFlow<Event> = _events.asSharedFlow()

    private val _selectedLocation = MutableStateFlow<LocationUi?>(null)
    val selectedLocation = _selectedLocation.asStateFlow()

    init {
        screenModelScope.launch(Dispatchers.IO) {
            // Only the first emission is taken. Dropping null ids keeps a null camera location
            // from matching an id-less entry in the `find` below.
            val locations = getLocationListFlowUseCase().first().filter { it.id != null }.toImmutableList()
            _locations.value = locations
            
            // When empty, `selectedLocation` stays null.
            if (locations.isEmpty()) {
                withContext(Dispatchers.Main) {
                    _events.emit(Event.NavigateToLocationCreation)
                }
                return@launch
            }

            val cameraId = cameraIds?.firstOrNull()
            currentCameraLocationId = cameraId?.let { 
                cameraGroupsRepository.getCameraWithLocationAndRoom(it)?.locationId
            }
            
            // Находим локацию, соответствующую currentCameraLocationId
            val selectedLocation = locations.find { it.id == currentCameraLocationId }
            
            // Если локация найдена, выбираем её, иначе выбираем первую из списка
            _selectedLocation.value = selectedLocation ?: locations.first()
        }
    }

    fun onLocationSelected(location: LocationUi) {
        // Replaces the choice made in init.
        _selectedLocation.value = location
    }

    /**
     * Hilt supplies the repository and use case, while the caller passes `cameraIds`.
     */
    @AssistedFactory
    interface Factory : ScreenModelFactory {
        fun create(cameraIds: List<String>?): LocationSelectionViewModel
    }
}
