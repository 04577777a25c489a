/*
 * Turns one camera's invite links and users, held by the access-management facade, into immutable
 * UI lists inside an Orbit state. When the container is created, it asks the facade to fetch
 * invites and users. It also collects the facade's invite and user flows, maps each emission to UI
 * models and replaces the matching list in State. Both lists stay empty until their flow first
 * emits.
 */
package io.evsavan.zalravio.presentation.mobile.accessManagement.viewModel

import android.net.Uri
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.hilt.ScreenModelFactory
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.evsavan.zalravio.accessManagement.domain.facade.AccessManagementFacade
import io.evsavan.zalravio.accessManagement.domain.model.AccessLevel
import io.evsavan.zalravio.accessManagement.domain.model.CameraUser
import io.evsavan.zalravio.accessManagement.domain.model.Invite
import io.evsavan.zalravio.application.utils.date.getExpirationDurationString
import io.evsavan.zalravio.application.utils.network.IHostFactory
import io.evsavan.zalravio.application.utils.res.ResourceManager
import io.evsavan.zalravio.presentation.mobile.accessManagement.model.CameraUserUi
import io.evsavan.zalravio.presentation.mobile.accessManagement.model.InviteUi
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

class AccessManagementViewModel @AssistedInject constructor(
    private val accessManagementFacade: AccessManagementFacade,
    private val hostFactory: IHostFactory,
    private val resourceManager: ResourceManager,
    @Assisted("cameraId")private val cameraId: String,
): ScreenModel, ContainerHost<AccessManagementViewModel.State, Nothing> {

    /**
     * Each list is replaced whole on every flow emission rather than merged, so the UI always
     * shows the facade's latest snapshot.
     */
    data class State(
        val users: ImmutableList<CameraUserUi> = persistentListOf(),
        val links: ImmutableList<InviteUi> = persistentListOf(),
    )

    /**
     * onCreate starts four independent intents: two one-shot fetches and two flow collectors, so
     * fetch results reach State only through the flows, not through the fetch calls.
     */
    override val container: Container<State, Nothing> = screenModelScope.container<State, Nothing>(
        initialState = State(),
        onCreate = {
            intent {
                accessManagementFacade.fetchCameraInvites(cameraId)
            }
            intent {
                accessManagementFacade.fetchCameraUsers(cameraId)
            }
            intent {
                // repeatOnSubscription runs the collection only while the container has a
                // subscriber and restarts it on resubscription, so no flow is collected while the
                // screen is not observing.
                repeatOnSubscription {
                    // Sorting descending on the Boolean fullAccess puts full-access invites first;
                    // the sort is stable, so invites with equal access keep the flow's order.
                    accessManagementFacade.getInvitesFlow(cameraId).collect { link ->
                        reduce { state.copy(links = link.sortedByDescending { it.fullAccess }.map { it.toUi() }.toImmutableList()) }
                    }
                }
            }
            intent {
                repeatOnSubscription {
                    accessManagementFacade.getCameraUsersFlow(cameraId).collect { users ->
                        reduce { state.copy(users = users.map { it.toUi() }.toImmutableList()) }
                    }
                }
            }
        }
    )

    private fun Invite.toUi(): InviteUi {
        val expiryDurationString = expiryDate.getExpirationDurationString(resourceManager)
        return InviteUi(
            id = id,
            url = "${Uri.parse(hostFactory.getHost()).host}/s/$token",
            accessLevel = if (fullAccess) AccessLevel.FullAccess else AccessLevel.ViewAccess,
            expiresIn = expiryDurationString,
            audioAllowed = audioAllowed,
            archiveAllowed = archiveAllowed,
            tempAccessExpiresIn = tempAccessExpiryDate?.getExpirationDurationString(resourceManager)
        )
    }

    /**
     * Fields are copied one to one; only the optional temporary-access expiry is converted to a
     * text, and it stays null when absent.
     */
    private fun CameraUser.toUi(): CameraUserUi {
        return CameraUserUi(
            id = id,
            email = email,
            isOwner = isOwner,
            fullAccess = fullAccess,
            audioAllowed = audioAllowed,
            archiveAllowed = archiveAllowed,
            tempAccessExpiresIn = tempAccessExpiryDate?.getExpirationDurationString(resourceManager)
        )
    }

    /**
     * Only cameraId is given at creation; the other constructor arguments are injected, and the
     * "cameraId" qualifier must match the constructor's.
     */
    @AssistedFactory
    interface Factory: ScreenModelFactory {
        fun create(
            @Assisted("cameraId")
            cameraId: String
        ): AccessManagementViewModel
    }
}
