/*
 * Backs a screen where the user picks which cameras an invitation covers. On creation, and again
 * whenever the container regains subscribers, it takes one snapshot of the available camera list.
 * It keeps only cameras whose id was passed in and marks all of them selected. onSelected then
 * toggles single cameras in the selected set, and the factory supplies the id list when the screen
 * model is built.
 */
package io.evsavan.zalravio.presentation.mobile.accessManagement.viewModel

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.hilt.ScreenModelFactory
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.evsavan.zalravio.cameras.domain.facade.CameraFacade
import io.evsavan.zalravio.dashboard.presentation.models.CameraUi
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableSet
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.firstOrNull
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

class InvitationCamerasSelectionViewModel @AssistedInject constructor(
    private val cameraFacade: CameraFacade,
    @Assisted("availableCameraIds") private val availableCameraIds: List<String>,
) : ScreenModel, ContainerHost<InvitationCamerasSelectionViewModel.State, Nothing> {

    override val container: Container<State, Nothing> = screenModelScope.container(State(), onCreate = {
        repeatOnSubscription {
            // Only the first emission is used, so later camera list changes are ignored; if the
            // flow ends without emitting, the state keeps its empty defaults.
            cameraFacade.getAvailableCameraListFlow().firstOrNull()?.let { allCameras ->
                val availableIdsSet = availableCameraIds.toSet()
                // Built from the same ids as the available set, so every shown camera starts
                // selected, and a resubscription resets any toggles to all selected.
                val selectedIdsSet = availableCameraIds.toSet()
                reduce {
                    state.copy(
                        cameras = allCameras
                            .filter { it.id in availableIdsSet }
                            .toImmutableList(),
                        selectedCameras = allCameras
                            .filter { it.id in selectedIdsSet }
                            .toImmutableSet()
                    )
                }
            }
        }
    })

    fun onSelected(camera: CameraUi) = intent {
        val selectedCameras = state.selectedCameras.toMutableSet().apply {
            // remove returns false when the camera was absent, so one call either deselects or
            // selects; matching relies on CameraUi equality.
            if (!remove(camera)) add(camera)
        }
        reduce { state.copy(selectedCameras = selectedCameras.toImmutableSet()) }
    }

    data class State(
        val cameras: ImmutableList<CameraUi> = persistentListOf(),
        val selectedCameras: ImmutableSet<CameraUi> = persistentSetOf(),
    )

    /**
     * The assisted name must match the constructor's so the id list supplied here reaches
     * availableCameraIds.
     */
    @AssistedFactory
    interface Factory : ScreenModelFactory {
        fun create(@Assisted("availableCameraIds") availableCameraIds: List<String>): InvitationCamerasSelectionViewModel
    }
}
