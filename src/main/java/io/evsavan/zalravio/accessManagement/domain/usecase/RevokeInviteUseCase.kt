/*
 * Deletes the invite through the repository, then removes it from the local data source under each
 * listed camera.
 */
package io.evsavan.zalravio.accessManagement.domain.usecase

import io.evsavan.zalravio.accessManagement.data.source.InvitesDataSource
import io.evsavan.zalravio.accessManagement.domain.repository.InvitesRepository
import javax.inject.Inject

/**
 * Deletes an invite and drops it from the cache under the given cameras.
 */
class RevokeInviteUseCase @Inject constructor(
    private val invitesRepository: InvitesRepository,
    private val invitesDataSource: InvitesDataSource
) {

    /**
     * If deleteInvite fails, the cache is left as it is and the failed Result is returned.
     */
    suspend operator fun invoke(id: String, cameraIds: List<String>): Result<Unit> =
        invitesRepository.deleteInvite(id)
            .onSuccess { invitesDataSource.removeInvite(id, cameraIds) }
}
