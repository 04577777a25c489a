/*
 * Implements that lookup by asking the invites repository for the camera user. A non-null result
 * is cached under the camera id, and the repository result is returned unchanged.
 */
package io.evsavan.zalravio.accessManagement.domain.usecase

import io.evsavan.zalravio.accessManagement.data.source.CameraUsersDataSource
import io.evsavan.zalravio.accessManagement.domain.model.CameraUser
import io.evsavan.zalravio.accessManagement.domain.repository.InvitesRepository
import javax.inject.Inject

class FetchCameraUserAccessUseCaseImpl @Inject constructor(
    private val invitesRepository: InvitesRepository,
    private val cameraUsersDataSource: CameraUsersDataSource
) : FetchCameraUserAccessUseCase {

    override suspend operator fun invoke(cameraId: String, userId: String): Result<CameraUser?> =
        invitesRepository.getCameraUser(cameraId, userId)
            .onSuccess { cameraUser ->
                if (cameraUser != null) cameraUsersDataSource.setUser(cameraId, cameraUser)
            }
}
