/*
 * Keeps a list of locations streamed from a use case and lets the screen select, reorder and
 * delete entries. The init block collects the use case flow into a backing list, and the public
 * list is derived from it and the selection-mode flag. Mode changes and deletions write the
 * visible order back through the repository, with each entry's index becoming its order.
 */
package io.evsavan.zalravio.presentation.mobile.locations.location.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import io.evsavan.zalravio.locations.domain.repository.LocationsRepository
import io.evsavan.zalravio.locations.domain.useCase.GetLocationListFlowUseCase
import io.evsavan.zalravio.locations.model.LocationUi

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
    private val cameraGroupsRepository: LocationsRepository,
    private val getLocationListFlowUseCase: GetLocationListFlowUseCase,
) : ViewModel() {
    private val _isInSelectionMode = MutableStateFlow(false)
    val isInSelectionMode = _isInSelectionMode.asStateFlow()

    /**
     * Null means the use case has not emitted yet, and the derived list stays null until it does.
     */
    private val _locations = MutableStateFlow<ImmutableList<LocationUi>?>(null)

    // In selection mode the entries without an id are hidden
    val locations: StateFlow<List<LocationUi>?> = _locations.combine(isInSelectionMode) { locations, isInSelectionMode ->
        if (isInSelectionMode) {
            locations?.filter { it.id != null }
        } else {
            locations
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private val _selectedLocations = MutableStateFlow<ImmutableList<LocationUi>>(persistentListOf())
    val selectedLocations = _selectedLocations.asStateFlow()

    init {
        viewModelScope.launch {
            // collectLatest replaces the whole backing list on each emission, so any reordering
            // not yet pushed is overwritten.
            getLocationListFlowUseCase.invoke().collectLatest { locationsFromServer ->
                _locations.value = locationsFromServer
            }
        }
    }

    /**
     * Selecting toggles membership by equality, so tapping a selected entry deselects it. Removing
     * the last selection leaves selection mode on.
     */
    fun selectItem(location: LocationUi) {
        val newList = selectedLocations.value.toMutableList()
        if (newList.contains(location)) {
            newList.remove(location)
        } else {
            newList.add(location)
        }
        _selectedLocations.value = newList.toImmutableList()
        if (!isInSelectionMode.value) {
            _isInSelectionMode.value = true
        }
    }

    /**
     * Leaving selection mode clears the selection and pushes the current order.
     */
    fun switchToNormalMode() {
        _isInSelectionMode.value = false
        _selectedLocations.value = persistentListOf()
        saveListState()
    }

    fun switchToSelectionMode() {
        _isInSelectionMode.value = true
    }

    fun onPositionChanged(from: Int, to: Int) {
        // The last entry without an id can neither be moved nor be a drop target
        val noGroupItemPosition = locations.value?.indexOfLast { it.id == null }
        // For a null or empty list this is -1, so no non-negative index passes the checks below.
        val listSize = locations.value?.lastIndex ?: -1
        if ((noGroupItemPosition == null || from != noGroupItemPosition) &&
            (noGroupItemPosition == null || to != noGroupItemPosition) && from <= listSize && to <= listSize
        ) {
            // The visible indices are mapped onto the backing list, so hidden entries keep their
            // place.
            val visibleList = locations.value.orEmpty()
            _locations.value = _locations.value?.toMutableList()?.apply {
                // Lookup is by identity. For example, with backing [X(no id), A, B], visible [A,
                // B] and from=0, to=1, fromIndex is 1 and toIndex is 2, which moves A after B.
                val fromIndex = indexOfFirst { it === visibleList[from] }
                val toIndex = indexOfFirst { it === visibleList[to] }
                add(toIndex, removeAt(fromIndex))
            }?.toImmutableList()
        }
    }

    fun deleteSelected() = viewModelScope.launch {
        // removeAll matches by equality, and the entries left are pushed with new order indices.
        locations.value?.toMutableList()?.apply {
            removeAll(selectedLocations.value)
        }?.let { list ->
            cameraGroupsRepository.pushLocations(locations = list.mapToEntities())
            // Tails are cleared only for selected entries that have an id.
            cameraGroupsRepository.clearLocationsTails(selectedLocations.value.mapNotNull { it.id })
            _selectedLocations.value = persistentListOf()
            _isInSelectionMode.value = false
        }
    }

    fun saveListState() {
        locations.value?.mapToEntities()?.let {
            cameraGroupsRepository.pushLocations(it)
        }
    }

    /**
     * The index counts every entry, so any entry dropped because toEntity returns null leaves a
     * gap in the orders.
     */
    private fun List<LocationUi>.mapToEntities() = mapIndexedNotNull { index, location ->
        location.toEntity(newOrder = index)
    }

}
