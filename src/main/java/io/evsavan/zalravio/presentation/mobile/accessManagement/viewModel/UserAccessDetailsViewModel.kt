/*
 * Streams one user's camera access from the facade into screen state, and posts AccessRevoked when
 * that user is null, has no cameras, or a revoke call succeeds. Collection starts when the
 * container is created. repeatOnSubscription keeps it active only while the UI is subscribed. Each
 * emission passes through onUserObtained, which splits the cameras into owned and shared lists.
 */
package io.evsavan.zalravio.presentation.mobile.accessManagement.viewModel

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.hilt.ScreenModelFactory
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.evsavan.zalravio.accessManagement.domain.facade.AccessManagementFacade
import io.evsavan.zalravio.accessManagement.domain.model.CameraAccess
import io.evsavan.zalravio.accessManagement.domain.model.User
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Job
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

class UserAccessDetailsViewModel @AssistedInject constructor(
    private val accessManagementFacade: AccessManagementFacade,
    @Assisted("userId") private val userId: String
) : ScreenModel, ContainerHost<UserAccessDetailsViewModel.State, UserAccessDetailsViewModel.Event> {

    sealed interface Event {
        data object AccessRevoked : Event
    }

    @AssistedFactory
    interface Factory : ScreenModelFactory {
        fun create(@Assisted("userId") userId: String): UserAccessDetailsViewModel
    }

    data class State(
        val userEmail: String? = null,
        val ownedCameras: ImmutableList<CameraAccess> = persistentListOf(),
        val sharedCameras: ImmutableList<CameraAccess> = persistentListOf(),
    ) {
        /**
         * Computed when each State is built, so every copy recalculates it. Owned cameras alone
         * never show the button.
         */
        val revokeAccessButtonVisible = sharedCameras.isNotEmpty()
    }

    override val container: Container<State, Event> = screenModelScope.container(
        State(),
        onCreate = {
            intent {
                repeatOnSubscription {
                    accessManagementFacade.getUserFlow(userId).collect {
                        onUserObtained(it)
                    }
                }
            }
        }
    )

    private fun onUserObtained(user: User?) = intent {
        // A user without any cameras no longer has access
        if (user == null || user.cameras.isEmpty()) {
            postSideEffect(Event.AccessRevoked)
        } else reduce {
            state.copy(
                userEmail = user.email,
                ownedCameras = user.cameras.filter { it.isOwner }.toPersistentList(),
                sharedCameras = user.cameras.filter { !it.isOwner }.sortedBy { !it.isFullAccess }
                    .toPersistentList()
            )
        }
    }

    fun revokeAccess(): Job = intent {
        val result = accessManagementFacade.revokeAllCamerasUserAccess(userId)
        // On failure nothing is posted and state is unchanged. Only the flow, not this call,
        // updates the lists.
        if (result.isSuccess) {
            postSideEffect(Event.AccessRevoked)
        }
    }
}
