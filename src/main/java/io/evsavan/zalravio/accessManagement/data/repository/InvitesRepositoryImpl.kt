package io.evsavan.zalravio.accessManagement.data.repository

import io.evsavan.common.log.logE
import io.evsavan.zalravio.accessManagement.data.model.CreateInviteRequest
import io.evsavan.zalravio.accessManagement.data.model.PatchCameraCustomerAccessRequest
import io.evsavan.zalravio.accessManagement.data.model.UpdateInviteRequest
import io.evsavan.zalravio.accessManagement.data.model.toDomain
import io.evsavan.zalravio.accessManagement.domain.model.CameraUser
import io.evsavan.zalravio.accessManagement.domain.model.Invite
import io.evsavan.zalravio.accessManagement.domain.model.InviteByToken
import io.evsavan.zalravio.accessManagement.domain.model.User
import io.evsavan.zalravio.accessManagement.domain.repository.InvitesRepository
import io.evsavan.zalravio.application.data.network.RestApi
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InvitesRepositoryImpl @Inject constructor(
    private val restApi: RestApi,
) : InvitesRepository {

    /**
     * Any exception, whether from the request or from converting a single entry, fails the whole
     * list and is logged under TAG. A bad entry is never dropped on its own.
     */
    override suspend fun getInvites(cameraId: String): Result<List<Invite>> =
        withContext(Dispatchers.IO) {
            runCatching {
                restApi.getInvites(cameraId).map { it.toDomain() }
            }.onFailure { e -> logE(TAG, e.localizedMessage, e) }
        }

    /**
     * Overload with no argument, using the same mapping and logging as the camera version above.
     */
    override suspend fun getInvites(): Result<List<Invite>> =
        withContext(Dispatchers.IO) {
            runCatching {
                restApi.getInvites().map { it.toDomain() }
            }.onFailure { e -> logE(TAG, e.localizedMessage, e) }
        }

    /**
     * From here on, failures are passed back in the Result without being logged.
     */
    override suspend fun createInvite(request: CreateInviteRequest): Result<Invite> =
        withContext(Dispatchers.IO) {
            runCatching { restApi.createInvite(request).toDomain() }
        }

    /**
     * A successful Result carries only Unit, so callers get no updated invite back and must reload
     * if they need it.
     */
    override suspend fun updateInvite(inviteId: String, request: UpdateInviteRequest): Result<Unit> =
        withContext(Dispatchers.IO) {
            runCatching { restApi.updateInvite(inviteId, request) }
        }

    override suspend fun deleteInvite(inviteId: String): Result<Unit> =
        withContext(Dispatchers.IO) {
            runCatching { restApi.deleteInvite(inviteId) }
        }

    override suspend fun getInviteByToken(token: String): Result<InviteByToken> =
        withContext(Dispatchers.IO) {
            runCatching { restApi.getInviteByToken(token).toDomain() }
        }

    override suspend fun acceptInvite(token: String): Result<Invite> =
        withContext(Dispatchers.IO) {
            runCatching { restApi.acceptInvite(token).toDomain() }
        }

    /**
     * Because runCatching wraps withContext here, an exception thrown on the IO thread is rethrown
     * after the switch back and caught there.
     */
    override suspend fun getUsers(cameraId: String): Result<List<CameraUser>> =
        runCatching {
            withContext(Dispatchers.IO) {
                // Entries whose mapping yields null are skipped
                restApi.getCameraCustomers(cameraId).mapNotNull { it.toDomain() }
            }
        }

    override suspend fun getAllUsers(): Result<List<User>> =
        runCatching {
            withContext(Dispatchers.IO) {
                // Entries whose mapping yields null are skipped
                restApi.getAllCamerasCustomers().mapNotNull { it.toDomain() }
            }
        }

    override suspend fun getCameraUser(cameraId: String, userId: String): Result<CameraUser?> =
        runCatching {
            withContext(Dispatchers.IO) {
                restApi.getCameraCustomer(cameraId, userId).toDomain()
            }
        }

    override suspend fun saveUserAccess(
        cameraId: String,
        userId: String,
        fullAccess: Boolean,
        audioAllowed: Boolean,
        archiveAllowed: Boolean,
    ): Result<Unit> =
        runCatching {
            withContext(Dispatchers.IO) {
                // All three flags go in every request, taken directly from the arguments. A caller
                // changing one flag must still pass the current values of the other two.
                restApi.patchCameraCustomer(
                    cameraId,
                    userId,
                    PatchCameraCustomerAccessRequest(
                        isFullAccess = fullAccess,
                        isAudioGranted = audioAllowed,
                        isArchiveGranted = archiveAllowed,
                    ),
                )
            }
        }

    override suspend fun deleteUserAccess(cameraId: String, userId: String): Result<Unit> =
        runCatching {
            withContext(Dispatchers.IO) {
                restApi.deleteCameraCustomer(cameraId, userId)
            }
        }

    override suspend fun deleteAllCamerasUserAccess(userId: String): Result<Unit> =
        runCatching {
            withContext(Dispatchers.IO) {
                // Only the userId is sent, with no cameraId, so one request covers every camera
                // that this endpoint applies to.
                restApi.deleteAccessAllNonOwnedCamerasFromCustomer(userId)
            }
        }

    companion object {
        /**
         * Read only by the logE calls in the two getInvites overloads.
         */
        private const val TAG = "InvitesRepository"
    }
}
