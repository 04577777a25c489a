/*
 * Loads a camera's invites through the repository and, on success, writes the list into the local
 * invites data source before returning the unchanged result.
 */
package io.evsavan.zalravio.accessManagement.domain.usecase

import io.evsavan.zalravio.accessManagement.data.source.InvitesDataSource
import io.evsavan.zalravio.accessManagement.domain.model.Invite
import io.evsavan.zalravio.accessManagement.domain.repository.InvitesRepository
import javax.inject.Inject

class FetchInvitesUseCase @Inject constructor(
    private val invitesRepository: InvitesRepository,
    private val invitesDataSource: InvitesDataSource
) {

    suspend operator fun invoke(cameraId: String): Result<List<Invite>> =
        invitesRepository.getInvites(cameraId).also {
            // A failed result skips the cache write, so getOrThrow below cannot throw.
            if (it.isSuccess) {
                invitesDataSource.setInviteListForCamera(it.getOrThrow(), cameraId)
            }
        }
}
