package io.evsavan.zalravio.accessManagement.domain.repository

import io.evsavan.zalravio.accessManagement.data.model.CreateInviteRequest
import io.evsavan.zalravio.accessManagement.data.model.UpdateInviteRequest
import io.evsavan.zalravio.accessManagement.domain.model.CameraUser
import io.evsavan.zalravio.accessManagement.domain.model.Invite
import io.evsavan.zalravio.accessManagement.domain.model.InviteByToken
import io.evsavan.zalravio.accessManagement.domain.model.User

/**
 * Invite and user-access operations; every call reports failure through Result instead of
 * throwing.
 */
interface InvitesRepository {
    /**
     * Lists all invites across cameras.
     */
    suspend fun getInvites() : Result<List<Invite>>
    /**
     * Looks up an invite by its share token before it is accepted.
     */
    suspend fun getInviteByToken(token: String) : Result<InviteByToken>
    /**
     * Accepts the invite identified by token and returns the resulting invite.
     */
    suspend fun acceptInvite(token: String): Result<Invite>
    /**
     * Creates an invite from the prepared request; callers handle caching of the result.
     */
    suspend fun createInvite(
        request: CreateInviteRequest
    ): Result<Invite>

    /**
     * Lists only invites that include the given camera.
     */
    suspend fun getInvites(cameraId: String): Result<List<Invite>>

    /** Returns all users with their camera access list. */
    suspend fun getAllUsers(): Result<List<User>>

    /** Returns all users who have access to the given camera. */
    suspend fun getUsers(cameraId: String): Result<List<CameraUser>>

    /** Returns access of a single user to a specific camera. */
    suspend fun getCameraUser(cameraId: String, userId: String): Result<CameraUser?>

    /** Saves or updates user access for a specific camera. */
    suspend fun saveUserAccess(
        cameraId: String,
        userId: String,
        fullAccess: Boolean,
        audioAllowed: Boolean,
        archiveAllowed: Boolean
    ): Result<Unit>

    /** Removes user access from a specific camera. */
    suspend fun deleteUserAccess(cameraId: String, userId: String): Result<Unit>

    /** Removes user access from ALL cameras at once. */
    suspend fun deleteAllCamerasUserAccess(userId: String): Result<Unit>

    /**
     * Applies the request fields to an existing invite.
     */
    suspend fun updateInvite(inviteId: String, request: UpdateInviteRequest): Result<Unit>
    /**
     * Deletes the invite by id; existing accesses are handled separately.
     */
    suspend fun deleteInvite(inviteId: String): Result<Unit>
}
