/*
 * Screen model for one room's detail screen, keeping the room, its camera list, the selected
 * camera ids and a selection-mode flag in one Orbit State. At creation two intents collect the
 * room flow and the available-camera flow into that state. Each camera emission also records the
 * cameras' order values and drops selected ids that are no longer in the list. UI calls toggle
 * selection, reorder the list in memory, and write it back through the repository, either to save
 * the new order or to detach the selected cameras from the room.
 */
package io.evsavan.zalravio.presentation.mobile.locations.room.viewModel

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.hilt.ScreenModelFactory

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import io.evsavan.zalravio.cameras.domain.facade.CameraFacade
import io.evsavan.zalravio.dashboard.domain.toEntity
import io.evsavan.zalravio.dashboard.presentation.models.CameraUi
import io.evsavan.zalravio.locations.data.model.CameraEntity
import io.evsavan.zalravio.locations.domain.repository.LocationsRepository
import io.evsavan.zalravio.locations.domain.useCase.GetRoomFlowUseCase
import io.evsavan.zalravio.locations.model.RoomUi

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

class RoomDetailsViewModel @AssistedInject constructor(
    private val cameraGroupsRepository: LocationsRepository,
    private val getRoomFlowUseCase: GetRoomFlowUseCase,
    private val groupsRepository: LocationsRepository,
    private val cameraFacade: CameraFacade,
    @Assisted("locationId") private val locationId: String,
    @Assisted("roomId") private val roomId: String
) : ScreenModel, ContainerHost<RoomDetailsViewModel.State, RoomDetailsViewModel.Event> {
    /**
     * Order values from the latest camera emission, indexed by list position. mapToEntities gives
     * the camera at position i the order at initialOrderList[i]. For example, with orders [3,5,7],
     * moving index 2 to 0 gives the formerly last camera order 3.
     */
    private var initialOrderList = emptyList<Int>()

    override val container: Container<State, Event> = screenModelScope.container(State()) {
        intent {
            getRoomFlowUseCase(roomId).collectLatest {
                reduce {
                    state.copy(room = it)
                }
            }
        }
        intent {
            cameraFacade.getAvailableCameraListFlow(locationId, roomId)
                .collectLatest {
                    initialOrderList = it.map { it.order }
                    reduce {
                        state.copy(cameras = it.toImmutableList())
                    }
                    // Runs after the reduce, so it checks the selection against the new camera
                    // list.
                    cleanUpSelected()
                }
        }
    }

    private fun cleanUpSelected() = intent {
        val ids = state.cameras?.map { it.id }
        if (ids != null) {
            // Each stale id is passed to selectItem, which toggles it off in its own intent and
            // also sets selectionMode to true.
            val itemsForRemove = state.selectedCamerasIds.filter { !ids.contains(it) }
            itemsForRemove.forEach {
                selectItem(it)
            }
        } else {
            reduce { state.copy(selectedCamerasIds = persistentListOf()) }
        }
    }

    /**
     * Adds the id if it is absent and removes it if present, then forces selection mode on in both
     * cases.
     */
    fun selectItem(cameraId: String) = intent {
        val currentSelectedList = state.selectedCamerasIds.toMutableList()
        if (currentSelectedList.contains(cameraId)) {
            currentSelectedList.remove(cameraId)
        } else {
            currentSelectedList.add(cameraId)
        }
        reduce {
            state.copy(
                selectedCamerasIds = currentSelectedList.toImmutableList(),
                selectionMode = true
            )
        }
    }

    fun switchToNormalMode() = intent {
        reduce { state.copy(selectionMode = false) }
        // selectionMode turns false at once, but the selected ids stay in state for 500 ms before
        // they are cleared. After that the current order is saved.
        delay(500)
        reduce { state.copy(selectedCamerasIds = persistentListOf()) }
        saveListState()
    }

    fun switchToSelectionMode() = intent {
        reduce { state.copy(selectionMode = true) }
    }

    fun deleteSelectedCamerasFromRoom() = intent {
        val selectedIds = state.selectedCamerasIds

        val cameras = state.cameras ?: return@intent

        // Every camera is written back with its position-based order. Only the selected ones get a
        // null roomId.
        val entities = mapToEntities(cameras)
            .map {
                if (selectedIds.contains(it.id)) it.copy(
                    roomId = null
                )
                else it
            }

        groupsRepository.updateCameras(entities)
        reduce { state.copy(selectedCamerasIds = persistentListOf(), selectionMode = false) }
        // The count comes from the snapshot taken before the selection was cleared.
        postSideEffect(Event.CamerasDeleted(selectedIds.size))
    }

    fun saveListState() = intent {
        groupsRepository.updateCameras(
            mapToEntities(
                state.cameras ?: return@intent
            )
        )
    }

    fun onCameraPositionChanged(from: Int, to: Int) = intent {
        // Only the upper bound is checked. When the list is null, lastIndex counts as -1, so any
        // non-negative index returns early.
        if (from > (state.cameras?.lastIndex
                ?: -1) || to > (state.cameras?.lastIndex ?: -1)
        ) return@intent
        val reordered = state.cameras?.toMutableList()?.apply {
            // removeAt followed by add shifts the items in between. For example, [A,B,C] moved
            // from 0 to 2 becomes [B,C,A].
            add(to, removeAt(from))
        }?.toImmutableList()
        reduce {
            state.copy(
                cameras = reordered?.toImmutableList()
            )
        }
    }

    private fun mapToEntities(cameras: List<CameraUi>): List<CameraEntity> = cameras.mapIndexed { i, cameraUi ->
        if (i < 0 || i >= initialOrderList.size) throw IllegalStateException("Cameras and orders lists have different sizes")
        cameraUi.toEntity(initialOrderList[i])
    }

    /**
     * Hilt assisted factory that supplies the two ids at creation. The named qualifiers keep the
     * two String parameters apart.
     */
    @AssistedFactory
    interface Factory : ScreenModelFactory {
        fun create(
            @Assisted("locationId") locationId: String,
            @Assisted("roomId") roomId: String
        ): RoomDetailsViewModel
    }

    data class State(
        val room: RoomUi? = null,
        val cameras: ImmutableList<CameraUi>? = null,
        val selectedCamerasIds: ImmutableList<String> = persistentListOf(),
        val selectionMode: Boolean = false
    )

    interface Event {
        data class CamerasDeleted(val number: Int) : Event
    }

    /**
     * Calls the repository directly on the caller, outside any intent, and changes no state.
     */
    fun deleteRoom() {
        cameraGroupsRepository.deleteRoom(roomId)
    }
}
