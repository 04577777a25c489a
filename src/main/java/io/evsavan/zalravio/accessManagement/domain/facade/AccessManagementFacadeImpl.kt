/*
 * Exposes camera access management (invites, camera users, users) behind one interface by
 * forwarding each call unchanged to an injected use case or data source. Every suspend method runs
 * a use case once and returns its Result, for creating, fetching, saving or revoking. Every
 * non-suspend method returns a Flow straight from a data source, so callers can observe invites,
 * users and camera users as they change. The class keeps no mutable state of its own and adds no
 * checks, so results, errors and call-order rules come from the delegates.
 */
package io.evsavan.zalravio.accessManagement.domain.facade

import io.evsavan.zalravio.accessManagement.data.source.CameraUsersDataSource
import io.evsavan.zalravio.accessManagement.data.source.InvitesDataSource
import io.evsavan.zalravio.accessManagement.data.source.UsersDataSource
import io.evsavan.zalravio.accessManagement.domain.model.CameraUser
import io.evsavan.zalravio.accessManagement.domain.model.Invite
import io.evsavan.zalravio.accessManagement.domain.model.User
import io.evsavan.zalravio.accessManagement.domain.usecase.CreateInviteUseCase
import io.evsavan.zalravio.accessManagement.domain.usecase.FetchAllInvitesUseCase
import io.evsavan.zalravio.accessManagement.domain.usecase.FetchAllUsersUseCase
import io.evsavan.zalravio.accessManagement.domain.usecase.FetchCameraInvitesUseCase
import io.evsavan.zalravio.accessManagement.domain.usecase.FetchCameraUserAccessUseCase
import io.evsavan.zalravio.accessManagement.domain.usecase.FetchCameraUsersUseCase
import io.evsavan.zalravio.accessManagement.domain.usecase.RevokeAllCamerasUserAccessUseCase
import io.evsavan.zalravio.accessManagement.domain.usecase.RevokeCameraUserAccessUseCase
import io.evsavan.zalravio.accessManagement.domain.usecase.RevokeInviteUseCase
import io.evsavan.zalravio.accessManagement.domain.usecase.SaveCameraUserAccessUseCase

import javax.inject.Inject

import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Dependencies arrive through javax.inject constructor injection and stay private and read-only,
 * so an instance's behaviour is fixed by what the injector supplies.
 */
class AccessManagementFacadeImpl @Inject constructor(
    private val createInviteUseCase: CreateInviteUseCase,
    private val fetchCameraInvitesUseCase: FetchCameraInvitesUseCase,
    private val fetchAllInvitesUseCase: FetchAllInvitesUseCase,
    private val fetchCameraUsersUseCase: FetchCameraUsersUseCase,
    private val fetchAllUsersUseCase: FetchAllUsersUseCase,
    private val cameraUsersDataSource: CameraUsersDataSource,
    private val invitesDataSource: InvitesDataSource,
    private val usersDataSource: UsersDataSource,
    private val fetchCameraUserAccessUseCase: FetchCameraUserAccessUseCase,
    private val revokeInviteUseCase: RevokeInviteUseCase,
    private val saveCameraUserAccessUseCase: SaveCameraUserAccessUseCase,
    private val revokeCameraUserAccessUseCase: RevokeCameraUserAccessUseCase,
    private val revokeAllCamerasUserAccessUseCase: RevokeAllCamerasUserAccessUseCase,
) : AccessManagementFacade {
    /**
     * Arguments are forwarded by position, and three of them are adjacent Booleans, so reordering
     * parameters here or in the use case would compile yet silently swap full access, audio and
     * archive flags; the nullable duration and expiry values pass through untouched.
     */
    override suspend fun createInvite(
        cameraIds: List<String>,
        fullAccess: Boolean,
        audioAllowed: Boolean,
        archiveAllowed: Boolean,
        tempAccessDuration: Int?,
        nonExpiry: Boolean?,
    ): Result<Invite> =
        createInviteUseCase(cameraIds, fullAccess, audioAllowed, archiveAllowed, tempAccessDuration, nonExpiry)

    override suspend fun fetchInvites(): Result<List<Invite>> =
        fetchAllInvitesUseCase()

    override suspend fun fetchCameraInvites(cameraId: String): Result<List<Invite>> =
        fetchCameraInvitesUseCase(cameraId)

    override suspend fun fetchCameraUsers(cameraId: String): Result<List<CameraUser>> =
        fetchCameraUsersUseCase(cameraId)

    override suspend fun fetchAllUsers(): Result<List<User>> =
        fetchAllUsersUseCase()

    /**
     * The element type is nullable, so collectors must handle a null emission for a camera and
     * user pair with no match.
     */
    override fun getCameraUserFlow(cameraId: String, userId: String): Flow<CameraUser?> =
        cameraUsersDataSource.getUserFlow(cameraId, userId)

    override fun getCameraUsersFlow(cameraId: String): Flow<ImmutableList<CameraUser>> =
        cameraUsersDataSource.getCameraUsersFlow(cameraId)

    /**
     * Unlike the other observers this returns a StateFlow, so callers can read the current user
     * list synchronously through its value without collecting.
     */
    override fun getUsersFlow(): StateFlow<ImmutableList<User>> =
        usersDataSource.getAllUsers()

    override fun getUserFlow(userId: String): Flow<User?> =
        usersDataSource.getUserFlow(userId)

    override fun getInvitesFlow(cameraId: String): Flow<ImmutableList<Invite>> =
        invitesDataSource.getInvitesByCameraFlow(cameraId)

    override fun getAllInvitesFlow(): Flow<ImmutableList<Invite>> =
        invitesDataSource.getInvitesFlow()

    override fun getInviteFlow(id: String): Flow<Invite?> =
        invitesDataSource.getInviteFlow(id)

    /**
     * Unlike getCameraUserFlow this is a single suspending lookup whose Result can succeed with
     * null.
     */
    override suspend fun fetchCameraUserAccess(cameraId: String, userId: String): Result<CameraUser?> =
        fetchCameraUserAccessUseCase(cameraId, userId)

    /**
     * Revocation takes the invite id together with the camera ids it applies to, and both are
     * handed to the use case as given.
     */
    override suspend fun revokeInvite(id: String, cameraIds: List<String>): Result<Unit> =
        revokeInviteUseCase(id, cameraIds)

    /**
     * Same positional forwarding of three Booleans as createInvite, so their order must match the
     * use case signature exactly.
     */
    override suspend fun saveUserAccess(
        cameraId: String,
        userId: String,
        fullAccess: Boolean,
        audioAllowed: Boolean,
        archiveAllowed: Boolean
    ): Result<Unit> = saveCameraUserAccessUseCase(cameraId, userId, fullAccess, audioAllowed, archiveAllowed)

    override suspend fun revokeCameraUserAccess(cameraId: String, userId: String): Result<Unit> =
        revokeCameraUserAccessUseCase(cameraId, userId)

    /**
     * Only the user id is passed, with no camera list, so which cameras are affected is decided
     * entirely by the use case.
     */
    override suspend fun revokeAllCamerasUserAccess(userId: String): Result<Unit> =
        revokeAllCamerasUserAccessUseCase(userId)
}
