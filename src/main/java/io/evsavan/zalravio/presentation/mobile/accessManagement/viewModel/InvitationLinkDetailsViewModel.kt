/*
 * Shows the details of one invitation link and lets the user revoke it. When the container starts,
 * two intents run, and each restarts whenever the screen subscribes again. The first turns every
 * emission of the invite flow for inviteId into State fields: share URLs, access flags and expiry
 * strings. The second reads the available cameras once and keeps only those listed in cameraIds.
 * revokeLink sends the same inviteId and cameraIds to the facade and tells the screen through an
 * InviteRevoked side effect.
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
import io.evsavan.zalravio.application.utils.date.getExpirationDurationString
import io.evsavan.zalravio.application.utils.network.IHostFactory
import io.evsavan.zalravio.application.utils.network.Server
import io.evsavan.zalravio.application.utils.res.ResourceManager
import io.evsavan.zalravio.cameras.domain.facade.CameraFacade
import io.evsavan.zalravio.dashboard.presentation.models.CameraUi
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.firstOrNull
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

class InvitationLinkDetailsViewModel @AssistedInject constructor(
    private val accessManagementFacade: AccessManagementFacade,
    private val hostFactory: IHostFactory,
    private val resourceManager: ResourceManager,
    private val cameraFacade: CameraFacade,
    @Assisted("inviteId") private val inviteId: String,
    @Assisted("cameraIds") private val cameraIds: List<String>,
) : ContainerHost<InvitationLinkDetailsViewModel.State, InvitationLinkDetailsViewModel.Event>, ScreenModel {

    override val container: Container<State, Event> = screenModelScope.container<State, Event>(State()) {
        intent {
            repeatOnSubscription {
                accessManagementFacade.getInviteFlow(inviteId).collect { invite ->
                    val linkFlowUrl = Uri.parse(getHostForSharedLink())
                    // A null invite still sets isLoading to false and resets every field to empty
                    // or false, so the screen leaves its loading state either way.
                    reduce {
                        state.copy(
                            isLoading = false,
                            fullUrl = if (invite != null) "$linkFlowUrl/s/${invite.token}" else "",
                            textUrl = if (invite != null) "${linkFlowUrl.host}/s/${invite.token}" else "",
                            fullAccess = invite?.fullAccess == true,
                            expiresIn = invite?.expiryDate?.let {
                                getExpirationDurationString(
                                    it,
                                    resourceManager
                                )
                            } ?: "",
                            audioAllowed = invite?.audioAllowed == true,
                            archiveAllowed = invite?.archiveAllowed == true,
                            tempAccessExpiresIn = invite?.tempAccessExpiryDate?.let {
                                // Unlike expiresIn, this stays null when no temporary expiry
                                // exists, so the UI can tell "absent" apart from an empty string.
                                getExpirationDurationString(
                                    it,
                                    resourceManager
                                )
                            },
                        )
                    }
                }
            }
        }
        intent {
            repeatOnSubscription {
                // Only the first emission is read, so later camera list changes appear only after
                // a new subscription. If the flow ends without emitting, cameras keeps its
                // previous value.
                val cameras = cameraFacade.getAvailableCameraListFlow().firstOrNull()
                if (cameras != null) {
                    // The filter keeps the facade's order, and ids in cameraIds with no matching
                    // camera are simply dropped.
                    reduce {
                        state.copy(
                            cameras = cameras.filter { cameraIds.contains(it.id) }.toImmutableList()
                        )
                    }
                }
            }
        }
    }

    /**
     * Only a successful result posts InviteRevoked. A failure leaves the state unchanged and sends
     * no event.
     */
    fun revokeLink(): Job = intent {
        val result = accessManagementFacade.revokeInvite(inviteId, cameraIds)
        if (result.isSuccess) {
            postSideEffect(Event.InviteRevoked)
        }
    }

    @AssistedFactory
    interface Factory : ScreenModelFactory {

        fun create(
            @Assisted("inviteId") inviteId: String,
            @Assisted("cameraIds") cameraIds: List<String>
        ): InvitationLinkDetailsViewModel
    }

    /**
     * The defaults show a loading screen with empty URLs and no cameras until the first invite
     * emission arrives.
     */
    data class State(
        val isLoading: Boolean = true,
        val fullUrl: String = "",
        val textUrl: String = "",
        val fullAccess: Boolean = false,
        val expiresIn: String = "",
        val audioAllowed: Boolean = false,
        val archiveAllowed: Boolean = false,
        val tempAccessExpiresIn: String? = null,
        val cameras: ImmutableList<CameraUi> = persistentListOf(),
    )

    sealed interface Event {
        data object InviteRevoked : Event
    }

    // Dev and stage servers share links on their own host; any other server uses the default web host.
    private fun getHostForSharedLink(): String {
        return when (val server = Server.from(hostFactory.getHost())) {
            Server.DEV, Server.STAGE -> server.host
            else -> "https://app.videoshare.example"
        }
    }
}
