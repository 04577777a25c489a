/*
 * Fetches one camera's invites and, on success, caches that list under the camera id before
 * returning the repository result unchanged.
 */
package io.evsavan.zalravio.accessManagement.domain.usecase

import io.evsavan.zalravio.accessManagement.data.source.InvitesDataSource
import io.evsavan.zalravio.accessManagement.domain.model.Invite
import io.evsavan.zalravio.accessManagement.domain.repository.InvitesRepository
import javax.inject.Inject

class FetchCameraInvitesUseCase @Inject constructor(
    private val invitesRepository: InvitesRepository,
    private val invitesDataSource: InvitesDataSource
) {

    /**
     * On failure nothing is written, so the cached list for this camera stays as it was.
     */
    suspend operator fun invoke(cameraId: String): Result<List<Invite>> =
        invitesRepository.getInvites(cameraId)
            .onSuccess { invites ->
                invitesDataSource.setInviteListForCamera(invites, cameraId)
            }
}
