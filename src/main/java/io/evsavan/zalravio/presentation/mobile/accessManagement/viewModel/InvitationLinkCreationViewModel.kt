/*
 * Screen model that gathers the options for an invitation link and creates the invite for the
 * chosen cameras. It is built through the assisted factory with the selected camera ids, which
 * seed the initial state, and it loads the matching cameras once the container starts. Toggles,
 * the duration slider and selection updates each reduce state. createLink checks which selected
 * cameras the user may share and then either creates the invite or posts an event explaining the
 * problem. Invite creation sets isLoading around the facade call and reports the outcome as a
 * LinkCreated or Error side effect.
 */
package io.evsavan.zalravio.presentation.mobile.accessManagement.viewModel

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.hilt.ScreenModelFactory
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.evsavan.zalravio.accessManagement.domain.facade.AccessManagementFacade
import io.evsavan.zalravio.cameras.domain.facade.CameraFacade
import io.evsavan.zalravio.cameras.domain.repository.CameraRepository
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

class InvitationLinkCreationViewModel @AssistedInject constructor(
    private val accessManagementFacade: AccessManagementFacade,
    private val cameraFacade: CameraFacade,
    private val cameraRepository: CameraRepository,
    @Assisted("cameraIds") private val cameraIds: List<String>
) : ScreenModel, ContainerHost<InvitationLinkCreationViewModel.State, InvitationLinkCreationViewModel.Event> {

    override val container: Container<State, Event> = screenModelScope.container(
        initialState = State(
            selectedCameraIds = cameraIds.toImmutableSet()
        )
    ) {
        // Runs as the container's creation block, so the camera list is first filled without any
        // call from the screen.
        updateCameraList()
    }

    private fun updateCameraList() = intent {
        // Only the first emission is read, so later changes to available cameras show up only when
        // this runs again; a null result leaves state untouched and keeps the facade's order for
        // selected ids.
        cameraFacade.getAvailableCameraListFlow().firstOrNull()?.let { cameras ->
            reduce {
                state.copy(
                    cameras = cameras
                        .filter { state.selectedCameraIds.contains(it.id) }
                        .toImmutableList()
                )
            }
        }
    }

    fun allowFullAccess(allow: Boolean) = intent {
        // The early return keeps the audio and archive choices when the same value is sent again,
        // while any real change of fullAccess resets both to true.
        if (state.fullAccess == allow) return@intent
        reduce {
            state.copy(fullAccess = allow, audioAllowed = true, archiveAllowed = true)
        }
    }

    fun allowAudio(allow: Boolean) = intent {
        reduce { state.copy(audioAllowed = allow) }
    }

    fun allowArchive(allow: Boolean) = intent {
        reduce { state.copy(archiveAllowed = allow) }
    }

    fun createLink() = intent {
        reduce { state.copy(isLoading = true) }
        // A failed repository call counts as no cameras, which ends in one of the "can't be
        // shared" events.
        val allCameras = cameraRepository.getCameras().getOrNull().orEmpty()
        // A camera qualifies only if it is selected and isFullAccess or isOwner is exactly true,
        // so null counts as false; for example, selected {a, b, c} with a owned, b full access and
        // c neither gives [a, b].
        val shareableCameraIds = allCameras
            .mapNotNull { camera ->
                camera.id.takeIf {
                    (camera.isFullAccess == true || camera.isOwner == true) &&
                            state.selectedCameraIds.contains(camera.id)
                }
            }
            .toList()
        when {
            // In the example, two of three selected cameras qualify, so no link is made here; the
            // event carries [a, b] so the screen can go on with createLinkWithShareableCameras.
            shareableCameraIds.isNotEmpty() && shareableCameraIds.size != state.selectedCameraIds.size -> {
                // Some cameras cannot be shared
                postSideEffect(
                    sideEffect = Event.ShowSomeCamerasCantBeShared(
                        shareableCameraIds = shareableCameraIds
                    )
                )
            }
            shareableCameraIds.isNotEmpty() -> {
                // All selected cameras can be shared
                createLinkWithShareableCameras(shareableCameraIds)
                // Skips the reset below because createLinkWithShareableCameras runs as its own
                // intent and clears isLoading after the invite call.
                return@intent
            }
            else -> {
                // None of the selected cameras can be shared
                if (state.selectedCameraIds.size == 1) {
                    postSideEffect(sideEffect = Event.ShowSingleCameraCantBeShared)
                } else {
                    postSideEffect(sideEffect = Event.ShowCamerasCantBeShared)
                }
            }
        }
        reduce { state.copy(isLoading = false) }
    }

    fun onTempAccessChanged(value: Float) = intent {
        reduce { state.copy(tempAccessValue = value) }
    }

    fun updateSelectedCameras(cameraIds: List<String>) = intent {
        reduce { state.copy(selectedCameraIds = cameraIds.toImmutableSet()) }
        // Re-filters the camera list against the new selection by reading the facade again.
        updateCameraList()
    }

    fun createLinkWithShareableCameras(shareableCameraIds: List<String>) = intent {
        reduce { state.copy(isLoading = true) }
        // The duration comes from the slider mapping, and nonExpiry is always false here.
        val result = accessManagementFacade.createInvite(
            cameraIds = shareableCameraIds,
            fullAccess = state.fullAccess,
            audioAllowed = state.audioAllowed,
            archiveAllowed = state.archiveAllowed,
            tempAccessDuration = getTempAccessDuration(state.tempAccessValue),
            nonExpiry = false
        )
        result.onSuccess { invite ->
            postSideEffect(sideEffect = Event.LinkCreated(invite.id))
        }.onFailure { throwable ->
            postSideEffect(sideEffect = Event.Error(message = throwable.message ?: "Link creation failed"))
        }
        // Runs after both success and failure, so loading ends either way.
        reduce { state.copy(isLoading = false) }
    }

    // Maps the slider position to an access duration in hours; null means unlimited
    private fun getTempAccessDuration(value: Float) = when (value) {
        // Matching uses exact float equality, so the default 4f or an in-between value like 1.5f
        // falls to null.
        0f -> 1
        1f -> 8
        2f -> 24
        3f -> 168
        else -> null
    }

    /**
     * Defaults start with every permission on and the slider at 4f, which maps to no duration
     * limit.
     */
    data class State(
        val fullAccess: Boolean = true,
        val audioAllowed: Boolean = true,
        val archiveAllowed: Boolean = true,
        val isLoading: Boolean = false,
        val tempAccessValue: Float = 4f,
        val selectedCameraIds: ImmutableSet<String> = persistentSetOf(),
        val cameras: ImmutableList<CameraUi> = persistentListOf()
    )

    /**
     * One-off side effects for the screen, not stored in State.
     */
    sealed interface Event {
        data class ShowSomeCamerasCantBeShared(val shareableCameraIds: List<String>) : Event
        object ShowSingleCameraCantBeShared : Event
        object ShowCamerasCantBeShared : Event
        data class LinkCreated(val id: String) : Event
        data class Error(val message: String) : Event
    }

    /**
     * Dependency injection supplies the facades and the repository, while the caller passes only
     * the camera ids under the "cameraIds" key used by the constructor.
     */
    @AssistedFactory
    interface Factory : ScreenModelFactory {
        fun create(
            @Assisted("cameraIds") cameraIds: List<String>
        ): InvitationLinkCreationViewModel
    }

}
