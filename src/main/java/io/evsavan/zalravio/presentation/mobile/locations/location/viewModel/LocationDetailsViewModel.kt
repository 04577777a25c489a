/*
 * Holds the state of one location's detail screen: the location, its ordered room list, and a
 * selection mode for picking rooms to delete. The container starts from an empty State, and while
 * the screen is subscribed two flows keep the location and the full room list current. User
 * actions run as Orbit intents that reduce State. Saving and deleting send the visible rooms to
 * LocationsRepository, using each room's list position as its order. What the actions see in
 * State.rooms depends on the mode, because selection mode hides rooms that have no id.
 */
package io.evsavan.zalravio.presentation.mobile.locations.location.viewModel

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.hilt.ScreenModelFactory
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.evsavan.zalravio.locations.data.model.RoomEntity
import io.evsavan.zalravio.locations.domain.repository.LocationsRepository
import io.evsavan.zalravio.locations.domain.useCase.GetLocationFlowUseCase
import io.evsavan.zalravio.locations.domain.useCase.GetRoomListFlowUseCase
import io.evsavan.zalravio.locations.model.LocationUi
import io.evsavan.zalravio.locations.model.RoomUi
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Job
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

/**
 * The locationId is supplied at creation through Factory, while the repository and use cases are
 * injected.
 */
class LocationDetailsViewModel @AssistedInject constructor(
    private val locationsRepository: LocationsRepository,
    private val getLocationUseCase: GetLocationFlowUseCase,
    private val getRoomListFlowUseCase: GetRoomListFlowUseCase,
    @Assisted private val locationId: String
) : ScreenModel, ContainerHost<LocationDetailsViewModel.State, Nothing> {

    override val container = screenModelScope.container<LocationDetailsViewModel.State, Nothing>(
        initialState = State(),
        onCreate = {
            intent {
                // The flow is collected only while the UI observes the container, and collection
                // restarts on each new subscription.
                repeatOnSubscription {
                    getLocationUseCase(locationId).collect { ui ->
                        reduce {
                            state.copy(location = ui)
                        }
                    }
                }
            }

            intent {
                repeatOnSubscription {
                    getRoomListFlowUseCase(locationId).collect { list ->
                        reduce {
                            state.copy(allRooms = list)
                        }
                    }
                }
            }
        },
    )

    /**
     * Tapping a room adds it to the selection or removes it if already present, and any tap
     * switches selection mode on.
     */
    fun selectItem(room: RoomUi) = intent {
        val list = state.selectedRooms.toMutableList()
        if (list.contains(room)) {
            list.remove(room)
        } else {
            list.add(room)
        }
        reduce {
            state.copy(
                selectionMode = true,
                selectedRooms = list.toImmutableList()
            )
        }
    }

    /**
     * saveListState starts its own intent after this reduce, so it reads the unfiltered room list
     * of normal mode.
     */
    fun switchToNormalMode() = intent {
        reduce { state.copy(selectionMode = false, selectedRooms = persistentListOf()) }
        saveListState()
    }

    fun switchToSelectionMode() = intent {
        reduce { state.copy(selectionMode = true) }
    }

    /**
     * Example: for rooms [A, B, P] where only P has a null id, the placeholder index is 2, so
     * moving 0 to 2 is ignored, while moving 0 to 1 gives [B, A, P].
     */
    fun onPositionChanged(from: Int, to: Int) = intent {
        val rooms = state.rooms
        val systemPlaceHolderIndex = rooms?.indexOfLast { it.id == null }
        val lastIndex = rooms?.lastIndex ?: -1

        // The last room without an id is neither moved nor replaced
        if (from == systemPlaceHolderIndex) return@intent
        if (to == systemPlaceHolderIndex) return@intent
        if (from > lastIndex || to > lastIndex) return@intent

        // Removing at from and then inserting at to shifts the rooms between them by one.
        val list = rooms
            ?.toMutableList()
            ?.also { it.add(to, it.removeAt(from) ) }
            ?.toImmutableList()
        reduce {
            state.copy(allRooms = list)
        }
    }

    fun deleteSelectedRooms() = intent {
        val rooms = state.rooms ?: return@intent
        // Rooms are removed by equality, so every entry equal to a selected room is dropped.
        val list = rooms.toMutableList().also { it.removeAll(state.selectedRooms) }
        val listOfEntities = mapToEntities(list)
        locationsRepository.pushRoomsForLocation(locationId, listOfEntities)
        // Rooms without an id are skipped when clearing their tails.
        val roomsIds = state.selectedRooms.mapNotNull { it.id }
        locationsRepository.clearRoomsTails(roomsIds)
        reduce { state.copy(selectionMode = false) }
    }

    fun saveListState() = intent {
        val rooms = state.rooms
        if (rooms != null) {
            val listOfEntities = mapToEntities(rooms)
            locationsRepository.pushRoomsForLocation(locationId, listOfEntities)
        }
    }

    private fun mapToEntities(rooms: List<RoomUi>): List<RoomEntity> {
        // The index is the room's position in the given list, so any room whose toEntity result is
        // null is dropped without renumbering the rest.
        return rooms.mapIndexedNotNull { index, room -> room.toEntity(index) }
    }

    fun deleteLocation() = intent {
        locationsRepository.deleteLocation(locationId)
    }

    @AssistedFactory
    interface Factory : ScreenModelFactory {
        fun create(locationId: String): LocationDetailsViewModel
    }

    data class State(
        val location: LocationUi? = null,
        val selectionMode: Boolean = false,
        private val allRooms: ImmutableList<RoomUi>? = null,
        val selectedRooms: ImmutableList<RoomUi> = persistentListOf(),
    ) {
        /**
         * This is computed when a State is built, so each copy recomputes it from that copy's mode
         * and allRooms.
         */
        val rooms = if (selectionMode) allRooms?.filter { it.id != null } else allRooms
    }
}
