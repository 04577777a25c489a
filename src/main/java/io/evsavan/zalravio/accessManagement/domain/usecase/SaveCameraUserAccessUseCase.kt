/*
 * Sends the three access flags to the repository and, only once that succeeds, writes the same
 * flags into both cached views of the camera-user pair.
 */
package io.evsavan.zalravio.accessManagement.domain.usecase

import io.evsavan.zalravio.accessManagement.data.source.CameraUsersDataSource
import io.evsavan.zalravio.accessManagement.data.source.UsersDataSource
import io.evsavan.zalravio.accessManagement.domain.repository.InvitesRepository
import javax.inject.Inject

/**
 * Saves a user's access to one camera and mirrors it in both caches.
 */
class SaveCameraUserAccessUseCase @Inject constructor(
    private val invitesRepository: InvitesRepository,
    private val cameraUsersDataSource: CameraUsersDataSource,
    private val usersDataSource: UsersDataSource
) {

    /**
     * fullAccess, audioAllowed and archiveAllowed are passed along as given; nothing here relates
     * them to one another.
     */
    suspend operator fun invoke(
        cameraId: String,
        userId: String,
        fullAccess: Boolean,
        audioAllowed: Boolean,
        archiveAllowed: Boolean
    ): Result<Unit> =
        invitesRepository.saveUserAccess(cameraId, userId, fullAccess, audioAllowed, archiveAllowed)
            .onSuccess {
                // These updates follow the repository call, so a failed save never changes the
                // caches and its Result passes through unchanged.
                cameraUsersDataSource.updateUserAccess(cameraId, userId, fullAccess, audioAllowed, archiveAllowed)
                usersDataSource.updateUserAccess(cameraId, userId, fullAccess, audioAllowed, archiveAllowed)
            }
}
