/*
 * Loads one camera's users and, only on success, caches a sorted copy under the camera id. A
 * failure leaves that camera's cache as it was.
 */
package io.evsavan.zalravio.accessManagement.domain.usecase

import io.evsavan.zalravio.accessManagement.data.source.CameraUsersDataSource
import io.evsavan.zalravio.accessManagement.domain.model.CameraUser
import io.evsavan.zalravio.accessManagement.domain.repository.InvitesRepository
import javax.inject.Inject

/**
 * The sort is stable, and descending order puts true before false. Two users with equal isOwner
 * and fullAccess keep their repository order.
 */
class FetchCameraUsersUseCase @Inject constructor(
    private val invitesRepository: InvitesRepository,
    private val cameraUsersDataSource: CameraUsersDataSource
) {

    // Caches the users sorted (owners first, then full access) but returns the repository result as is.
    suspend operator fun invoke(cameraId: String): Result<List<CameraUser>> =
        invitesRepository.getUsers(cameraId)
            .onSuccess { users ->
                cameraUsersDataSource.setList(
                    cameraId,
                    users.sortedWith(
                        compareByDescending<CameraUser> { it.isOwner }
                            .thenByDescending { it.fullAccess }
                    )
                )
            }
}
