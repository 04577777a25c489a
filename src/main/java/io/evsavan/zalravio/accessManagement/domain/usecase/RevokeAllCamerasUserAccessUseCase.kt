/*
 * Revokes a user's access on all cameras through the repository, then updates the cached users
 * only after that call succeeds.
 */
package io.evsavan.zalravio.accessManagement.domain.usecase

import io.evsavan.zalravio.accessManagement.data.source.UsersDataSource
import io.evsavan.zalravio.accessManagement.domain.repository.InvitesRepository
import javax.inject.Inject

class RevokeAllCamerasUserAccessUseCase @Inject constructor(
    private val invitesRepository: InvitesRepository,
    private val usersDataSource: UsersDataSource
) {

    suspend operator fun invoke(userId: String): Result<Unit> =
        invitesRepository.deleteAllCamerasUserAccess(userId)
            .onSuccess {
                // Owned cameras stay on the cached user; on failure this step is skipped and every
                // camera stays.
                usersDataSource.removeNonOwnedCamerasFromUser(userId)
            }
}
