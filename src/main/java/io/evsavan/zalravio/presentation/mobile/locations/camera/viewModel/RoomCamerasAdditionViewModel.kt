/*
 * Screen model that lists the cameras that can be added to one room, grouped by location, and lets
 * the user pick some and move them into that room. While the UI is subscribed, the container
 * collects the camera list and replaces camerasByLocation on each emission. selectItem toggles
 * cameras in selectedCameras, and moveSelectedToPredefinedRoom writes that selection through the
 * repository and then posts SaveSuccess. The target location and room ids come from the assisted
 * factory and may be null.
 */
package io.evsavan.zalravio.presentation.mobile.locations.camera.viewModel

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.hilt.ScreenModelFactory

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed

import io.evsavan.zalravio.cameras.domain.useCase.camera.GetAvailableCameraListFlowUseCase
import io.evsavan.zalravio.dashboard.presentation.models.CameraUi
import io.evsavan.zalravio.locations.domain.repository.LocationsRepository

import kotlin.comparisons.compareBy

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest

import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

class RoomCamerasAdditionViewModel @AssistedInject constructor(
    private val getCameraListFlowUseCase: GetAvailableCameraListFlowUseCase,
    private val locationsRepository: LocationsRepository,
    @Assisted("locationId") private val locationId: String?,
    @Assisted("roomId") private val roomId: String?,
) : ScreenModel, ContainerHost<RoomCamerasAdditionViewModel.State, RoomCamerasAdditionViewModel.Event> {
    override val container =
        screenModelScope.container<State, Event>(initialState = State()) {
            intent {
                // The collection runs only while the state has subscribers and restarts when they
                // resubscribe; collectLatest drops work on an older list when a newer one arrives.
                repeatOnSubscription {
                    getCameraListFlowUseCase("common")
                        .collectLatest { cameras ->
                            // Group by location; in the target location, leave out cameras already in the target room
                            val sortedCameras = cameras.groupBy {
                                it.locationId
                            }.toSortedMap(compareBy { it })
                                .mapValues { (locationId, locationCameras) ->
                                    if (locationId == this@RoomCamerasAdditionViewModel.locationId) {
                                        locationCameras.filterNot { it.roomId == roomId }
                                    } else {
                                        locationCameras
                                    }.toImmutableList()
                                }
                                .filterValues { it.isNotEmpty() }
                                .toImmutableMap()
                            // camerasByLocation stays null until the first list arrives, so null
                            // means loading, not empty.
                            reduce { state.copy(camerasByLocation = sortedCameras) }
                        }
                }
            }
        }

    data class State(
        val camerasByLocation: ImmutableMap<String?, ImmutableList<CameraUi>>? = null,
        val selectedCameras: ImmutableList<CameraUi> = persistentListOf(),
        val event: StateEventWithContent<Event> = consumed(),
    )

    sealed interface Event {
        data object SaveSuccess: Event
    }

    fun selectItem(camera: CameraUi) = intent {
        // Toggle by equality. Example: with [a, b] selected, selecting b gives [a] and selecting c
        // gives [a, b, c].
        val selectedCameras = state.selectedCameras
        reduce {
            state.copy(
                selectedCameras = selectedCameras.toMutableList().let { list ->
                    if (list.contains(camera)) {
                        list.remove(camera)
                    } else {
                        list.add(camera)
                    }
                    list.toImmutableList()
                }
            )
        }
    }

    /**
     * SaveSuccess is posted only after the update returns. If the update throws, no event is sent.
     * The selection is not cleared here.
     */
    fun moveSelectedToPredefinedRoom() = intent {
        locationsRepository.updateCamerasLocationAndRoom(
            ids = state.selectedCameras.map { it.id },
            locationId = locationId,
            roomId = roomId,
        )
        postSideEffect(Event.SaveSuccess)
    }

    /**
     * The "locationId" and "roomId" keys tell Dagger apart the two String? parameters, which share
     * one type.
     */
    @AssistedFactory
    interface Factory: ScreenModelFactory {
        fun create(
            @Assisted("locationId") locationId: String?,
            @Assisted("roomId") roomId: String?,
        ): RoomCamerasAdditionViewModel
    }
}
