/*
 * Backs a camera-picking screen for an invitation: it loads the camera list, keeps only the
 * cameras whose ids were passed in, and tracks which of them are selected. All data lives in one
 * Orbit container state. The loader fills both the list and the selection, and onSelected then
 * toggles individual entries.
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
import kotlinx.coroutines.flow.firstOrNull
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

/**
 * The camera ids are supplied per screen through Factory, and the facade comes from injection.
 */
class InvitationCamerasListViewModel @AssistedInject constructor(
    private val cameraFacade: CameraFacade,
    @Assisted("availableCameraIds") private val availableCameraIds: List<String>
) : ScreenModel, ContainerHost<InvitationCamerasListViewModel.State, Nothing> {
    
    /**
     * Selection is tested by CameraUi equality, so toggles must pass cameras equal to those in
     * cameras.
     */
    data class State(
        val cameras: ImmutableList<CameraUi> = persistentListOf(),
        val selectedCameras: ImmutableSet<CameraUi> = persistentSetOf()
    )
    
    override val container: Container<State, Nothing> =
        screenModelScope.container(State()) {
            /**
             * This runs again on each new subscription, so any earlier toggles are reset to all
             * selected.
             */
            repeatOnSubscription {
                // Only the first emission is used; if the flow completes empty, the state keeps
                // its empty defaults.
                val cameras = cameraFacade.getAvailableCameraListFlow().firstOrNull() ?: return@repeatOnSubscription
                // Show only the available cameras, all of them selected initially
                reduce {
                    // For example, with facade cameras A, B, C and ids [B, C, X], the list becomes
                    // [B, C], both are selected, and X is ignored.
                    state.copy(
                        cameras = cameras
                            .filter { it.id in availableCameraIds.toSet() }
                            .toImmutableList(),
                        selectedCameras = cameras
                            .filter { it.id in availableCameraIds.toSet() }
                            .toImmutableSet()
                    )
                }
            }
        }
    
    /**
     * For example, with {B, C} selected, onSelected(B) leaves {C}, and calling it again restores
     * {C, B}.
     */
    fun onSelected(camera: CameraUi) = intent {
        val selectedCameras = state.selectedCameras
            .toMutableSet()
    
        // Toggle the camera's selection
        if (!selectedCameras.remove(camera)) {
            selectedCameras.add(camera)
        }
    
        reduce {
            state.copy(
                selectedCameras = selectedCameras.toImmutableSet()
            )
        }
    }
    
    @AssistedFactory
    interface Factory : ScreenModelFactory {
        fun create(
            @Assisted("availableCameraIds") availableCameraIds: List<String>
        ): InvitationCamerasListViewModel
    }
}
