/*
 * Screen model that turns access-management data into the two lists shown on a
 * users-and-permissions screen. On creation it starts four intents: two one-shot fetches, and two
 * collectors that map each emission into UI models and reduce it into State. Invites become
 * shareable link entries, and users become rows with an access subtitle and a sort order. Both
 * mappers drop entries: the signed-in profile's own user, and invites whose cameras cannot be
 * resolved.
 */
package io.evsavan.zalravio.presentation.mobile.accessManagement.viewModel

import android.net.Uri
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import io.evsavan.zalravio.accessManagement.domain.facade.AccessManagementFacade
import io.evsavan.zalravio.accessManagement.domain.model.AccessLevel
import io.evsavan.zalravio.accessManagement.domain.model.Invite
import io.evsavan.zalravio.accessManagement.domain.model.User
import io.evsavan.zalravio.application.domain.provider.ProfileProvider
import io.evsavan.zalravio.application.utils.date.getExpirationDurationString
import io.evsavan.zalravio.application.utils.network.IHostFactory
import io.evsavan.zalravio.application.utils.res.ResourceManager
import io.evsavan.zalravio.cameras.domain.facade.CameraFacade
import io.evsavan.zalravio.core.R
import io.evsavan.zalravio.presentation.mobile.accessManagement.model.CameraAccessUi
import io.evsavan.zalravio.presentation.mobile.accessManagement.model.InviteUi
import io.evsavan.zalravio.presentation.mobile.accessManagement.model.UserUi
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

class UsersAndPermissionsViewModel @Inject constructor(
    private val accessManagementFacade: AccessManagementFacade,
    private val hostFactory: IHostFactory,
    private val resourceManager: ResourceManager,
    private val cameraFacade: CameraFacade,
    private val profileProvider: ProfileProvider
) : ScreenModel, ContainerHost<UsersAndPermissionsViewModel.State, Nothing> {

    /**
     * The container has Nothing as its side-effect type, so the screen only ever sees State.
     */
    override val container = screenModelScope.container<State, Nothing>(
        State(),
        onCreate = {
            intent { accessManagementFacade.fetchAllUsers() }
            intent { accessManagementFacade.fetchInvites() }
            intent {
                // Invite collection runs only while the container has subscribers, whereas the
                // user collector below keeps running for the whole screen model scope.
                repeatOnSubscription {
                    accessManagementFacade.getAllInvitesFlow().collect { invites ->
                        reduce {
                            // Sorting on a Boolean in descending order puts full-access invites
                            // first, and the stable sort keeps the incoming order within each
                            // group. Invites are sorted before they are mapped, so dropped invites
                            // do not affect the order.
                            state.copy(
                                links = invites
                                    .sortedByDescending { invite -> invite.fullAccess }
                                    .mapNotNull { invite -> invite.toUi() }
                                    .toImmutableList()
                            )
                        }
                    }
                }
            }
            intent {
                accessManagementFacade.getUsersFlow().collect { users ->
                    reduce {
                        // Rows are ordered by CameraAccessUi.order: 0 owner, 1 full access, 2
                        // mixed, 3 view only.
                        state.copy(
                            users = users
                                .mapNotNull { user -> user.toUi() }
                                .sortedBy { it.cameraAccess.order }
                                .toImmutableList()
                        )
                    }
                }
            }
        }
    )

    private fun User.toUi(): UserUi? {
        // The current profile's own account is hidden from the list. While the profile value is
        // null, each email is compared against null instead.
        if (email == profileProvider.getProfile().value?.email) return null

        // A user counts as having full access if at least one of their cameras grants it.
        val hasFullAccess = cameras.any { it.isFullAccess }
        val cameraAccess = getCameraAccess()

        return UserUi(id, email, hasFullAccess, cameraAccess)
    }

    private fun User.getCameraAccess(): CameraAccessUi {
        // These three flags classify the camera set. For example, an owned full-access camera plus
        // a view-only camera gives viewOnly true, compoundAccess false and owner true, so two
        // types are present.
        val viewOnly = cameras.any { it.isFullAccess.not() }
        val compoundAccess = cameras.any { it.isOwner.not() && it.isFullAccess }
        val owner = cameras.any { it.isOwner }

        // A single camera is shown by its name, otherwise as a pluralized count. With no cameras,
        // the size check is false, so first() is never called.
        val camerasByFullAccess = if (cameras.size == 1) {
            cameras.first().name
        } else {
            resourceManager.getQuantityString(
                R.plurals.cameras_plurals_v2,
                cameras.size,
                cameras.size
            )
        }

        val camerasByViewOnlyAccess = if (cameras.size == 1) {
            cameras.first().name
        } else {
            resourceManager.getQuantityString(
                R.plurals.cameras_plurals_v3,
                cameras.size,
                cameras.size
            )
        }

        // This is the number of distinct access kinds present, from 0 to 3.
        val accessTypes = listOf(viewOnly, compoundAccess, owner).count { it }

        return when {
            // Mixed access is checked first, so the later branches only apply when at most one
            // flag is set.
            accessTypes >= 2 -> {
                CameraAccessUi(
                    resourceManager.getString(R.string.users_and_permissions_user_access_subtitle, camerasByFullAccess),
                    2
                )
            }
            viewOnly -> {
                CameraAccessUi(
                    resourceManager.getString(R.string.users_and_permissions_user_view_access_subtitle, camerasByViewOnlyAccess),
                    3
                )
            }
            owner -> {
                CameraAccessUi(
                    resourceManager.getString(R.string.users_and_permissions_user_owner_subtitle, camerasByViewOnlyAccess),
                    0
                )
            }
            else -> {
                // This branch is reached when only compoundAccess is true, or when the user has no
                // cameras and every flag is false.
                CameraAccessUi(
                    resourceManager.getString(R.string.users_and_permissions_user_full_access_subtitle, camerasByFullAccess),
                    1
                )
            }
        }
    }

    /**
     * Returns null when cameraIds is null or none of the ids resolve through cameraFacade. The
     * link keeps only the host part of the configured host URL, dropping the scheme, followed by
     * /s/ and the token.
     */
    private fun Invite.toUi(): InviteUi? {
        // This is computed before the camera check, so it also runs for invites that are dropped.
        val expirationTime = getExpirationDurationString(expiryDate, resourceManager)
        return cameraIds
            ?.mapNotNull { id -> cameraFacade.getCamera(id) }
            ?.takeIf { it.isNotEmpty() }
            ?.let { cameras ->
                InviteUi(
                    id = id,
                    url = "${Uri.parse(hostFactory.getHost()).host}/s/$token",
                    accessLevel = if (fullAccess) AccessLevel.FullAccess else AccessLevel.ViewAccess,
                    expiresIn = expirationTime,
                    audioAllowed = audioAllowed,
                    archiveAllowed = archiveAllowed,
                    tempAccessExpiresIn = tempAccessExpiryDate?.let {
                        getExpirationDurationString(
                            it,
                            resourceManager
                        )
                    },
                    camerasTitle = when (cameras.size) {
                        in 2..Int.MAX_VALUE -> {
                            // Any count of two or more uses a plural resource, picked by whether
                            // the invite grants full access.
                            resourceManager.getQuantityString(
                                if (fullAccess) R.plurals.cameras_plurals_v2 else R.plurals.cameras_plurals_v3,
                                cameras.size,
                                cameras.size
                            )
                        }

                        // takeIf guarantees at least one camera, so in practice only this branch
                        // or the one above is taken.
                        1 -> cameras.firstOrNull()?.name
                        else -> null
                    },
                    cameraIds = cameraIds
                )
            }
    }

    /**
     * Both lists start empty until the first emission of each flow arrives.
     */
    data class State(
        val links: ImmutableList<InviteUi> = persistentListOf(),
        val users: ImmutableList<UserUi> = persistentListOf()
    )
}
