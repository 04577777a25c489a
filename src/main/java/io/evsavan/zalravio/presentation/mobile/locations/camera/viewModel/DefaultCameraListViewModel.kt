/*
 * Holds the camera list screen state for one location and turns user actions into state changes
 * through an Orbit container. On creation it collects the available camera flow, storing the
 * cameras and their original order values, then drops selected ids that match no camera. Drag
 * moves reorder only the in-memory list. saveListState writes that list to the repository, giving
 * each camera the order value found at its new index.
 */
package io.evsavan.zalravio.presentation.mobile.locations.camera.viewModel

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
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

class DefaultCameraListViewModel @AssistedInject constructor(
    internal val cameraFacade: CameraFacade,
    private val locationsRepository: LocationsRepository,
    @Assisted("locationId") internal val locationId: String?,
) : ScreenModel, ContainerHost<DefaultCameraListViewModel.State, Nothing> {

    /**
     * cameras stays null until the first emission. initialOrderList keeps the order values of the
     * last emitted list, in emission order.
     */
    data class State(
        val cameras: ImmutableList<CameraUi>? = null,
        val selectedCamerasIds: ImmutableList<String> = persistentListOf(),
        val selectionMode: Boolean = false,
        val initialOrderList: ImmutableList<Int> = persistentListOf(),
    )

    override val container = screenModelScope.container<State, Nothing>(
        initialState = State(),
        onCreate = {
            intent {
                // Collection runs only while the state has subscribers. collectLatest cancels
                // handling of an emission when a newer one arrives.
                repeatOnSubscription {
                    // A null location id falls back to the "common" key.
                    cameraFacade.getAvailableCameraListFlow(locationId ?: "common")
                        .collectLatest { availableCameraList ->
                            reduce {
                                state.copy(
                                    cameras = availableCameraList.toImmutableList(),
                                    initialOrderList = availableCameraList.map { it.order }
                                        .toImmutableList()
                                )
                            }
                            // This runs after the reduce, so it filters against the newly emitted
                            // cameras.
                            cleanUpSelected()
                        }
                }
            }
        }
    )

    /**
     * Only selected ids still present among the cameras are kept. For example, selected [a, b]
     * with cameras [b, c] leaves [b]. A null camera list clears the selection.
     */
    private fun cleanUpSelected() = intent {
        val cameras = state.cameras?.map { it.id }
        if (cameras == null) {
            reduce {
                state.copy(
                    selectedCamerasIds = persistentListOf(),
                )
            }
            return@intent
        }

        val selectedIds = state.selectedCamerasIds.toMutableList()
        selectedIds.removeIf { id ->
            cameras.contains(id).not()
        }
        reduce {
            state.copy(
                selectedCamerasIds = selectedIds.toImmutableList(),
            )
        }
    }

    /**
     * Toggles the id. Selection mode is switched on even when the toggle removes the last selected
     * id.
     */
    fun selectItem(cameraId: String) = intent {
        val selectedIds = state.selectedCamerasIds.toMutableList()
        if (selectedIds.contains(cameraId)) {
            selectedIds.remove(cameraId)
        } else {
            selectedIds.add(cameraId)
        }
        reduce {
            state.copy(
                selectedCamerasIds = selectedIds.toImmutableList(),
                selectionMode = true,
            )
        }
    }

    /**
     * When cameras is null, nothing is selected, but selection mode still turns on.
     */
    fun selectAll() = intent {
        reduce {
            state.copy(
                selectedCamerasIds = (state.cameras ?: emptyList()).map { it.id }.toImmutableList(),
                selectionMode = true,
            )
        }
    }

    fun switchToNormalMode() = intent {
        reduce {
            state.copy(
                selectionMode = false,
            )
        }
        // The mode flag turns off first, and the selected ids stay in state for another 500 ms
        // before being cleared.
        delay(500)
        reduce {
            state.copy(
                selectedCamerasIds = persistentListOf()
            )
        }
        // Persists the current order, including any drag moves made while selecting.
        saveListState()
    }

    fun switchToSelectionMode() = intent {
        reduce {
            state.copy(
                selectionMode = true,
            )
        }
    }

    fun saveListState() = intent {
        state.cameras?.let {
            locationsRepository.updateCameras(it.mapToEntities())
        }
    }

    /**
     * Moves one item. For example, [A, B, C] with from 0 and to 2: removeAt(0) leaves [B, C], and
     * add(2, A) gives [B, C, A]. Out-of-range indices throw. A null list stays null.
     */
    fun onCameraPositionChanged(from: Int, to: Int) = intent {
        val updatedItems = state.cameras?.toMutableList()?.apply {
            add(to, removeAt(from))
        }
        reduce {
            state.copy(
                cameras = updatedItems?.toImmutableList()
            )
        }
    }

    // Each camera takes the order value found at its position in the initial order list
    private fun List<CameraUi>.mapToEntities(): List<CameraEntity> {
        // With initial orders [3, 5, 9] and the list [B, C, A], the result is B=3, C=5 and A=9.
        // Order values stay tied to positions rather than to cameras.
        return mapIndexed { index, camera ->
            val initialOrderList = container.stateFlow.value.initialOrderList
            // Throws only when the current list is longer than the stored orders. A shorter list
            // leaves the trailing orders unused.
            if (index < 0 || index >= initialOrderList.size) {
                error("Cameras and orders lists have different sizes")
            }
            camera.toEntity(newOrder = initialOrderList[index])
        }
    }

    /**
     * Hilt supplies the injected dependencies, and the caller passes only the location id.
     */
    @AssistedFactory
    interface Factory : ScreenModelFactory {
        fun create(
            @Assisted("locationId") locationId: String?,
        ): DefaultCameraListViewModel
    }
}
