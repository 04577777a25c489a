/*
 * Screen model that shows and edits one user's access rights on one camera. At creation it starts
 * three intents that run while the UI is subscribed: one copies the stored camera user into State,
 * one copies the camera name, and one asks the facade to fetch that user's access. Each toggle
 * first reduces State and then calls saveAccess, which reads the reduced state, so the reduce must
 * come first. Events tell the UI that access was revoked or that the device's own user lost full
 * access.
 */
package io.evsavan.zalravio.presentation.mobile.accessManagement.viewModel

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.hilt.ScreenModelFactory

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import io.evsavan.zalravio.accessManagement.domain.facade.AccessManagementFacade
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.cameras.domain.facade.CameraFacade

import kotlinx.coroutines.flow.filterNotNull

import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

@Suppress("TooManyFunctions")
class CameraUserAccessDetailsViewModel @AssistedInject constructor(
    private val accessManagementFacade: AccessManagementFacade,
    private val prefWrapper: ISharedPrefWrapper,
    private val cameraFacade: CameraFacade,
    @Assisted("cameraId") private val cameraId: String,
    @Assisted("userId") private val userId: String,
) : ScreenModel, ContainerHost<CameraUserAccessDetailsViewModel.State, CameraUserAccessDetailsViewModel.Event> {

    override val container: Container<State, Event> = screenModelScope.container(State()) {
        intent {
            repeatOnSubscription {
                // Null emissions are dropped, so isLoading stays true until a user record arrives;
                // isCurrentDeviceUser is true when userId equals the stored customerId.
                accessManagementFacade.getCameraUserFlow(cameraId, userId)
                    .filterNotNull()
                    .collect { user ->
                        reduce {
                            state.copy(
                                email = user.email,
                                isOwner = user.isOwner,
                                fullAccess = user.fullAccess,
                                audioAllowed = user.audioAllowed,
                                archiveAllowed = user.archiveAllowed,
                                isCurrentDeviceUser = userId == prefWrapper.customerId,
                                isLoading = false
                            )
                        }
                    }
            }
        }

        intent {
            repeatOnSubscription {
                // A null camera sets the name to an empty string.
                cameraFacade.getCameraFlow(cameraId).collect { camera ->
                    reduce { state.copy(cameraName = camera?.name ?: "") }
                }
            }
        }

        intent {
            repeatOnSubscription {
                // The fetch runs again each time subscription restarts.
                accessManagementFacade.fetchCameraUserAccess(
                    cameraId,
                    userId
                )
            }
        }
    }

    fun allowFullAccess(allow: Boolean) = intent {
        // Skips both the reduce and the save when the value is unchanged.
        if (state.fullAccess == allow) return@intent
        // Audio and archive are set to true in both directions, so turning full access off starts
        // from both allowed.
        reduce {
            state.copy(
                fullAccess = allow,
                audioAllowed = true,
                archiveAllowed = true
            )
        }

        saveAccess()

        // Checked after the save has been sent, using the post-reduce state.
        if (!allow && state.isCurrentDeviceUser) {
            postSideEffect(Event.OwnAccessRestricted)
        }
    }

    private suspend fun saveAccess() = subIntent {
        // With full access, audio and archive are sent as true whatever the state flags hold.
        if (state.fullAccess) {
            accessManagementFacade.saveUserAccess(
                cameraId = cameraId,
                userId = userId,
                fullAccess = true,
                audioAllowed = true,
                archiveAllowed = true
            )
        } else {
            accessManagementFacade.saveUserAccess(
                cameraId = cameraId,
                userId = userId,
                fullAccess = state.fullAccess,
                audioAllowed = state.audioAllowed,
                archiveAllowed = state.archiveAllowed
            )
        }

        // The camera record is refreshed only when the edited user is this device's customer.
        if (state.isCurrentDeviceUser) {
            cameraFacade.refreshCamera(cameraId)
        }
    }

    /**
     * If fullAccess is true, this changes State, but saveAccess still sends audio as true.
     */
    fun allowAudio(allow: Boolean) = intent {
        reduce { state.copy(audioAllowed = allow) }
        saveAccess()
    }

    fun allowArchive(allow: Boolean) = intent {
        reduce { state.copy(archiveAllowed = allow) }
        saveAccess()
    }

    fun revokeAccess() = intent {
        val result = accessManagementFacade.revokeCameraUserAccess(cameraId, userId)
        // On failure no event is posted and State is left as it was.
        if (result.isSuccess) {
            postSideEffect(Event.AccessRevoked)
        }
    }

    interface Event {
        data object AccessRevoked : Event

        data object OwnAccessRestricted : Event
    }

    /**
     * isLoading starts true and becomes false only with the first non-null user.
     */
    data class State(
        val email: String = "",
        val cameraName: String = "",
        val isOwner: Boolean = false,
        val fullAccess: Boolean = false,
        val audioAllowed: Boolean = false,
        val archiveAllowed: Boolean = false,
        val isCurrentDeviceUser: Boolean = false,
        val isLoading: Boolean = true,
    )

    @AssistedFactory
    interface Factory : ScreenModelFactory {
        /**
         * The Assisted names must match the constructor's, since both parameters are Strings.
         */
        fun create(
            @Assisted("cameraId") cameraId: String,
            @Assisted("userId") userId: String,
        ): CameraUserAccessDetailsViewModel
    }
}
