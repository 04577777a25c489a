/*
 * Drives a camera-picking screen for invitations with Orbit MVI. While the UI is subscribed, it
 * loads one snapshot of the camera location structure, keeps only cameras the user owns or has
 * full access to, and groups them by location into state. Taps toggle cameras in a selection set.
 * On share, the ids of selected cameras that pass the same access check are stored, and one event
 * is posted that either navigates on or reports which cameras can't be shared.
 */
package io.evsavan.zalravio.presentation.mobile.accessManagement.viewModel

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import io.evsavan.zalravio.dashboard.presentation.models.CameraUi
import io.evsavan.zalravio.locations.domain.useCase.GetCameraLocationStructureFlowUseCase
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.collections.immutable.toImmutableSet
import kotlinx.coroutines.flow.firstOrNull
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

class CameraSelectionForInvitationViewModel @Inject constructor(
    private val getCameraLocationStructureFlowUseCase: GetCameraLocationStructureFlowUseCase,
) : ScreenModel, ContainerHost<CameraSelectionForInvitationViewModel.State, CameraSelectionForInvitationViewModel.Event> {
    override val container =
        screenModelScope.container<State, Event>(State()) {
            // Re-runs whenever a subscriber appears; firstOrNull takes only the current snapshot,
            // and a flow that completes empty leaves the previous state unchanged.
            repeatOnSubscription {
                getCameraLocationStructureFlowUseCase().firstOrNull()?.let { structure ->
                    // Cameras without a location come first, grouped under a null key
                    val camerasByLocation =
                        structure.cameras
                            .filter { cameraUi ->
                                cameraUi.isFullAccess || cameraUi.isOwner
                            }.sortedBy {
                                // False sorts before true and the sort is stable, so null-location
                                // cameras lead while each group keeps its original order; groupBy
                                // then adds keys in order of first appearance.
                                it.locationId != null
                            }.groupBy {
                                it.locationId
                            }.toImmutableMap()

                    reduce {
                        state.copy(camerasByLocation = camerasByLocation)
                    }
                }
            }
        }

    fun onSelected(camera: CameraUi) =
        intent {
            val current = state.selectedCameras.toMutableSet()
            // Toggle: remove returns false when the camera was absent, so it is added instead.
            // Example: {A} tapped on A gives {}, tapped on B gives {A, B}; this relies on CameraUi
            // equality.
            if (!current.remove(camera)) {
                current.add(camera)
            }

            reduce {
                state.copy(
                    selectedCameras = current.toImmutableSet(),
                )
            }
        }

    fun onShareClicked() =
        intent {
            val shareableIds = state.selectedCameras.mapNotNull { if (it.isFullAccess || it.isOwner) it.id else null }

            reduce {
                state.copy(
                    shareableCameraIds = shareableIds.toImmutableList(),
                )
            }

            // Example: 1 selected and 0 shareable gives the single-camera message, 3 selected and
            // 0 shareable the plural one, 3 selected and 2 shareable the partial one.
            if (shareableIds.isEmpty()) {
                val event =
                    if (state.selectedCameras.size == 1) {
                        Event.ShowSingleCameraCantBeShared
                    } else {
                        Event.ShowCamerasCantBeShared
                    }
                postSideEffect(event)
            } else if (shareableIds.size != state.selectedCameras.size) {
                postSideEffect(Event.ShowSomeCamerasCantBeShared)
            } else {
                postSideEffect(Event.NavigateToInvitationCreation)
            }
        }

    data class State(
        val camerasByLocation: ImmutableMap<String?, List<CameraUi>> = persistentMapOf(),
        val selectedCameras: ImmutableSet<CameraUi> = persistentSetOf(),
        val shareableCameraIds: ImmutableList<String> = persistentListOf(),
    )

    sealed interface Event {
        data object ShowCamerasCantBeShared : Event

        data object ShowSomeCamerasCantBeShared : Event

        data object ShowSingleCameraCantBeShared : Event

        data object NavigateToInvitationCreation : Event
    }
}
