/*
 * Keeps the list of locations shown on screen, which can be reordered, along with a selection
 * mode. The list comes in from the use case flow, and any reorder or deletion is written back
 * through the repository. The raw list in _locations is combined with the selection flag to build
 * the list the UI sees, and selection mode hides every item whose id is null. Selecting any item
 * turns selection mode on. Leaving selection mode clears the selection and saves the current
 * visible order.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.viewModel

import androidx.lifecycle.viewModelScope
import io.evsavan.zalravio.base.presentation.viewmodel.BaseViewModel
import io.evsavan.zalravio.cameraGroups.domain.GetLocationListFlowUseCase
import io.evsavan.zalravio.cameraGroups.domain.ILocationsRepository
import io.evsavan.zalravio.locations.data.model.LocationEntity as Location
import io.evsavan.zalravio.cameraGroups.model.LocationUi
import javax.inject.Inject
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

class LocationListViewModel @Inject constructor(
    private val cameraGroupsRepository: ILocationsRepository,
    private val getLocationListFlowUseCase: GetLocationListFlowUseCase,
) : BaseViewModel() {

    private val _isInSelectionMode = MutableStateFlow(false)
    val isInSelectionMode: StateFlow<Boolean> = _isInSelectionMode.asStateFlow()

    private val _locations = MutableStateFlow<ImmutableList<LocationUi>?>(null)
    /**
     * Because null-id items are dropped while selecting, indices into this list can differ from
     * indices into _locations. It stays null until the first list arrives.
     */
    val locations: StateFlow<List<LocationUi>?> = _locations
        .combine(isInSelectionMode) { list, selection ->
            if (selection) {
                list?.filter { it.id != null }
            } else {
                list
            }
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = null
        )
    private val _selectedLocations = MutableStateFlow<ImmutableList<LocationUi>>(persistentListOf())
    val selectedLocations: StateFlow<ImmutableList<LocationUi>> = _selectedLocations.asStateFlow()

    init {
        viewModelScope.launch {
            // collectLatest replaces the whole raw list on each emission, so any local reorder
            // that has not been pushed is overwritten by the next upstream value.
            getLocationListFlowUseCase()
                .collectLatest { locations ->
                    _locations.value = locations
                }
        }
    }

    /**
     * Toggles membership by equality: selecting A twice leaves it unselected, but selection mode
     * stays on even when the selection ends up empty.
     */
    fun selectItem(location: LocationUi) {
        val selectedLocationList = selectedLocations.value.toMutableList()
        if (selectedLocationList.contains(location)) {
            selectedLocationList.remove(location)
        } else {
            selectedLocationList.add(location)
        }
        _selectedLocations.value = selectedLocationList.toImmutableList()
        if (!isInSelectionMode.value) _isInSelectionMode.value = true
    }

    fun switchToNormalMode() {
        _isInSelectionMode.value = false
        _selectedLocations.value = persistentListOf()
        saveListState()
    }
    fun switchToSelectionMode() {
        _isInSelectionMode.value = true
    }



    fun onPositionChanged(from: Int, to: Int) {
        // Indices refer to the emitted list, which in selection mode has the null-id items
        // filtered out; the reordered items are written back into the slots they hold in the
        // full list, so hidden items keep their places. Removing first
        // and then inserting at `to` matches drag-and-drop semantics, e.g. moving 0 to 2 in
        // [A,B,C] gives [B,C,A].
        val reordered = locations.value?.toMutableList()?.apply {
            add(
                index = to,
                element = removeAt(from)
            )
        }?.iterator() ?: return
        // Walks the full list and gives each visible slot the next reordered item, while hidden
        // null-id items stay where they are. For example, with full list [A,x,B] and x hidden, a
        // visible move from 0 to 1 gives [B,x,A].
        val list = _locations.value?.map {
            if (!isInSelectionMode.value || it.id != null) reordered.next() else it
        }?.toImmutableList()
        _locations.value = list
    }

    /**
     * Deletes the selected items from the visible list and pushes the rest with new order indices.
     * It then clears tails only for selected items that have an id. Nothing happens if the list is
     * still null.
     */
    fun deleteSelected() = viewModelScope.launch {
        val list = locations.value?.toMutableList()?.apply {
            removeAll(selectedLocations.value)
        }?.mapToEntities()
        list?.let {
            cameraGroupsRepository.pushLocations(list)
            cameraGroupsRepository.clearLocationsTails(selectedLocations.value.mapNotNull { it.id })
            _selectedLocations.value = persistentListOf()
            _isInSelectionMode.value = false
        }
    }

    /**
     * Pushes the visible list with each item's position as its order. It does nothing before the
     * first list has loaded.
     */
    fun saveListState() {
        locations.value?.let { list ->
            val mapped = list.mapToEntities()
            cameraGroupsRepository.pushLocations(mapped)
        }
    }

    // The position in the list becomes the entity's order index.
    private fun List<LocationUi>.mapToEntities(): List<Location> =
        mapIndexedNotNull { index, location -> location.toEntity(index) }
}
