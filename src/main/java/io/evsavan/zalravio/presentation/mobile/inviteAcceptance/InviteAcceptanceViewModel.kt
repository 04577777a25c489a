/*
 * Drives a screen that turns an invite token into a list of cameras and lets the user add them to
 * their account. When the container starts, checkInvite loads the invite and fills State with its
 * cameras and permission flags. onAddCamerasClick compares those cameras with the user's available
 * cameras, then either calls acceptInvite directly or asks for confirmation through an Event.
 * acceptInvite runs the linking use case and maps its result to a success or error Event, which
 * the UI receives as a one-shot signal.
 */
package io.evsavan.zalravio.presentation.mobile.inviteAcceptance

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.hilt.ScreenModelFactory
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.evsavan.zalravio.accessManagement.domain.model.InviteCamera
import io.evsavan.zalravio.accessManagement.domain.repository.InvitesRepository
import io.evsavan.zalravio.application.utils.res.ResourceManager
import io.evsavan.zalravio.cameras.domain.model.CameraLinkingResult
import io.evsavan.zalravio.cameras.domain.source.CameraDataSource
import io.evsavan.zalravio.cameras.domain.useCase.camera.AddCamerasByTokenUseCase
import io.evsavan.zalravio.presentation.mobile.R
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Job
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container
import retrofit2.HttpException

class InviteAcceptanceViewModel @AssistedInject constructor(
    private val invitesRepository: InvitesRepository,
    private val resourceManager: ResourceManager,
    private val addCamerasByTokenUseCase: AddCamerasByTokenUseCase,
    private val cameraDataSource: CameraDataSource,
    @Assisted private val token: String,
) : ScreenModel, ContainerHost<InviteAcceptanceViewModel.State, InviteAcceptanceViewModel.Event> {

    /**
     * The block passed to container is its start-up action, so the invite is requested once
     * without the screen having to call checkInvite.
     */
    override val container: Container<State, Event> = screenModelScope.container(initialState = State()) {
        checkInvite()
    }

    fun checkInvite() = intent {
        invitesRepository.getInviteByToken(token)
            .onSuccess { link ->
                if (link.cameras.isEmpty()) {
                    postSideEffect(Event.ShowNoCamerasError)
                    return@intent
                }
                reduce {
                    state.copy(
                        loading = false,
                        cameras = link.cameras.toImmutableList(),
                        fullAccess = link.fullAccess,
                        archiveAllowed = link.archiveAllowed,
                        audioAllowed = link.audioAllowed,
                    )
                }
            }
            .onFailure { e ->
                when ((e as? HttpException)?.code() ?: -1) {
                    !in 400..499 -> postSideEffect(Event.ShowRetryGettingInvite)
                    else -> postSideEffect(Event.ShowInvalidLinkError)
                }
            }
    }

    fun onAddCamerasClick() = intent {
        val allCameras = cameraDataSource.getCameras()
            .filter { it.isAvailable }
            .associateBy { it.id }

        //check if needs replace
        var notOwnedCount = 0
        var somethingOwned = false
        // This is non-null only when the invite holds exactly one camera. If the user already owns
        // that camera, the owner dialog is shown and nothing is linked.
        val singleCameraId = state.cameras.singleOrNull()?.id
        if (singleCameraId != null && allCameras[singleCameraId]?.isOwner == true) {
            postSideEffect(Event.ShowYouAreOwnerDialog)
            return@intent
        }
        state.cameras.forEach {
            // Invite cameras missing from the user's available cameras are skipped, so cameras
            // that are new to the user never raise the count.
            val camera = allCameras[it.id] ?: return@forEach
            if (!camera.isOwner) {
                notOwnedCount++
            }
            somethingOwned = somethingOwned || camera.isOwner
        }
        // The count is how many invite cameras the user already has without owning them. For
        // example, with 3 invite cameras of which 2 are held as non-owner, the result is
        // ShowReplaceCamerasDialog. A count of 0 links at once.
        when (notOwnedCount) {
            0 -> acceptInvite()
            1 -> postSideEffect(Event.ShowReplaceSingleCameraDialog)
            else -> postSideEffect(Event.ShowReplaceCamerasDialog)
        }
    }

    fun acceptInvite() = intent {
        // addingCams is true only while the suspending use case runs, and is reset before any
        // Event is posted.
        reduce { state.copy(addingCams = true) }
        val result = addCamerasByTokenUseCase(token)
        reduce { state.copy(addingCams = false) }
        when (result) {
            is CameraLinkingResult.AllCamerasWasLinkedAlready -> {
                if (result.idsFromLink.isNotEmpty()) {
                    // A single id uses the title of the first invite camera. Larger counts use the
                    // plural resource, for example 3 ids gives the quantity string formatted with
                    // 3.
                    val subtitle = when (result.idsFromLink.size) {
                        1 -> state.cameras.first().title

                        else -> resourceManager.getQuantityString(
                            R.plurals.cameras_plurals,
                            result.idsFromLink.size,
                            result.idsFromLink.size,
                        )
                    }
                    postSideEffect(Event.ShowCamerasSuccessfullyAdded(subtitle, result.idsFromLink))
                } else {
                    // An empty id list counts as a failure, even though the result type is a
                    // success case.
                    postSideEffect(Event.ShowUnableToAddError)
                }
            }

            is CameraLinkingResult.NewCamerasLinked -> {
                if (result.newIds.isNotEmpty()) {
                    val subtitle = when (result.newIds.size) {
                        1 -> state.cameras.first().title

                        else -> resourceManager.getQuantityString(
                            R.plurals.cameras_plurals,
                            result.newIds.size,
                            result.newIds.size,
                        )
                    }
                    postSideEffect(Event.ShowCamerasSuccessfullyAdded(subtitle, result.newIds))
                } else {
                    postSideEffect(Event.ShowUnableToAddError)
                }
            }

            is CameraLinkingResult.Failure -> {
                // This uses the same split as loading the invite: 4xx means the cameras cannot be
                // added, and any other code offers a retry.
                when (result.errorCode) {
                    !in 400..499 -> postSideEffect(Event.ShowRetryAddingCameras)

                    else -> postSideEffect(Event.ShowUnableToAddError)
                }
            }
        }
    }

    /**
     * loading starts as true and is cleared only when an invite with at least one camera arrives.
     */
    data class State(
        val loading: Boolean = true,
        val addingCams: Boolean = false,
        val cameras: ImmutableList<InviteCamera> = persistentListOf(),
        val fullAccess: Boolean = false,
        val archiveAllowed: Boolean = false,
        val audioAllowed: Boolean = false,
    )

    /**
     * These are posted as side effects rather than state, so each dialog or message is delivered
     * once instead of being kept after it is handled.
     */
    sealed interface Event {
        data object ShowNoCamerasError : Event
        data object ShowYouAreOwnerDialog : Event
        data object ShowReplaceSingleCameraDialog : Event
        data object ShowReplaceCamerasDialog : Event
        data class ShowCamerasSuccessfullyAdded(
            val subtitle: String,
            val cameraIds: List<String>,
        ) : Event

        data object ShowRetryAddingCameras : Event
        data object ShowRetryGettingInvite : Event
        data object ShowUnableToAddError : Event
        data object ShowInvalidLinkError : Event
    }

    /**
     * The token is supplied when the screen creates the model, and the other constructor
     * dependencies are injected.
     */
    @AssistedFactory
    interface Factory : ScreenModelFactory {
        fun create(token: String): InviteAcceptanceViewModel
    }
}
