/*
 * Screen model for choosing cameras to add to one room of a location. In init it collects the
 * camera list and groups it by location. Cameras already in the target room are removed and groups
 * left empty are dropped. selectItem toggles cameras in a selection list.
 * moveSelectedToPredefinedRoom sends the selected ids to the repository and then emits
 * SaveSuccess.
 */
package io.evsavan.zalravio.cameraGroups.presentation.camera.viewModel

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.hilt.ScreenModelFactory

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import io.evsavan.zalravio.cameraGroups.domain.GetCameraListFlowUseCase
import io.evsavan.zalravio.cameraGroups.domain.ILocationsRepository
import io.evsavan.zalravio.dashboard.domain.models.CameraUi

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Both ids are nullable here, but moveSelectedToPredefinedRoom uses !! on them, so it throws
 * NullPointerException unless both were supplied.
 */
class RoomCamerasAdditionViewModel @AssistedInject constructor(
    private val getCameraListFlowUseCase: GetCameraListFlowUseCase,
    private val groupsRepository: ILocationsRepository,
    @Assisted("locationId") private val locationId: String?,
    @Assisted("roomId") private val roomId: String?,
) : ScreenModel {

    private val _events = MutableSharedFlow<Event>()
    val events: SharedFlow<Event> = _events.asSharedFlow()

    /**
     * A null value means no camera list has arrived yet. A null map key holds cameras that have no
     * location.
     */
    private val _camerasByLocation =
        MutableStateFlow<ImmutableMap<String?, ImmutableList<CameraUi>>?>(null)
    val camerasByLocation: StateFlow<ImmutableMap<String?, ImmutableList<CameraUi>>?> =
        _camerasByLocation.asStateFlow()

    private val _selectedCameras = MutableStateFlow<ImmutableList<CameraUi>>(persistentListOf())
    val selectedCameras: StateFlow<ImmutableList<CameraUi>> = _selectedCameras.asStateFlow()

    init {
        screenModelScope.launch {
            // collectLatest cancels unfinished work on an older list and rebuilds the whole map
            // from each new emission.
            getCameraListFlowUseCase()
                .collectLatest { cameras ->
                    val allCamerasByLocation = cameras.groupBy { camera -> camera.locationId }
                        // cameras without a location come first
                        .toSortedMap(compareBy<String?>({ it != null }, { it }))
                        .mapValues { (location, list) ->
                            if (location == locationId) {
                                // For example, with locationId "A" and roomId "r1", cameras in A
                                // that are in room r1 are dropped. Cameras in A with another room
                                // or no room stay. If locationId is null, the no-location group is
                                // the one filtered.
                                list.filter { camera -> camera.roomId != roomId }
                            } else {
                                list
                            }.toImmutableList()
                        }
                        .filter { (_, list) -> list.isNotEmpty() }
                        .toImmutableMap()
                    // The filter step removes empty groups, so a location whose cameras all sit in
                    // the target room is not shown at all.
                    _camerasByLocation.value = allCamerasByLocation
                }
        }
    }

    /**
     * Toggles membership using equals. A new camera is appended at the end, so the list keeps
     * selection order. The function returns Unit.
     */
    fun selectItem(camera: CameraUi) = selectedCameras.value
        .toMutableList()
        .run {
            if (contains(camera)) {
                remove(camera)
            } else {
                add(camera)
            }
            _selectedCameras.value = toImmutableList()
        }

    /**
     * It returns the Job so callers can join or cancel it. The ids are snapshotted when the
     * coroutine starts, and the selection is not cleared afterwards.
     */
    fun moveSelectedToPredefinedRoom(): Job = screenModelScope.launch {
        selectedCameras.value.map { it.id }.also { cameraIds ->
            groupsRepository.updateCamerasLocationAndRoom(
                camsId = cameraIds,
                locationId = locationId!!,
                roomId = roomId!!
            )
            // SaveSuccess is emitted only if the repository call returns without throwing. With no
            // collector at that moment, the event is dropped.
            _events.emit(Event.SaveSuccess)
        }
    }

    sealed interface Event {
        data object SaveSuccess : Event
    }

    @AssistedFactory
    interface Factory : ScreenModelFactory {
        fun create(
            @Assisted("locationId") locationId: String?,
            @Assisted("roomId") roomId: String?,
        ): RoomCamerasAdditionViewModel
    }
}
