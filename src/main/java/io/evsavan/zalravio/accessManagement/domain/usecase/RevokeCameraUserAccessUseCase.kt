/*
 * Calls the repository first and touches the two caches only when that call succeeds.
 */
package io.evsavan.zalravio.accessManagement.domain.usecase

import io.evsavan.zalravio.accessManagement.data.source.CameraUsersDataSource
import io.evsavan.zalravio.accessManagement.data.source.UsersDataSource
import io.evsavan.zalravio.accessManagement.domain.repository.InvitesRepository
import javax.inject.Inject

/**
 * Revokes a user's access to one camera and drops the user from that camera in both caches.
 */
class RevokeCameraUserAccessUseCase @Inject constructor(
    private val invitesRepository: InvitesRepository,
    private val cameraUsersDataSource: CameraUsersDataSource,
    private val usersDataSource: UsersDataSource
) {

    /**
     * onSuccess returns the same Result, so a failure reaches the caller unchanged and both caches
     * keep the user.
     */
    suspend operator fun invoke(cameraId: String, userId: String): Result<Unit> =
        invitesRepository.deleteUserAccess(cameraId, userId)
            .onSuccess {
                cameraUsersDataSource.removeCameraUser(cameraId, userId)
                // Both sources get the removal, so the camera-side and user-side cached lists stay
                // in step.
                usersDataSource.removeCameraUser(cameraId, userId)
            }
}
