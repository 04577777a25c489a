/*
 * Loads all invites from the repository and, on success, stores a sorted copy in the data source.
 * The repository's unsorted Result is what the caller gets back.
 */
package io.evsavan.zalravio.accessManagement.domain.usecase

import io.evsavan.zalravio.accessManagement.data.source.InvitesDataSource
import io.evsavan.zalravio.accessManagement.domain.model.Invite
import io.evsavan.zalravio.accessManagement.domain.repository.InvitesRepository
import javax.inject.Inject

class FetchAllInvitesUseCase @Inject constructor(
    private val invitesRepository: InvitesRepository,
    private val invitesDataSource: InvitesDataSource
) {

    suspend operator fun invoke(): Result<List<Invite>> {
        return invitesRepository.getInvites().also { result ->
            if (result.isSuccess) {
                invitesDataSource.setInviteList(
                    invites = result.getOrThrow()
                        .sortedWith(
                            compareByDescending<Invite> { it.fullAccess }
                                .thenBy(nullsLast(naturalOrder())) { it.createDate }
                        )
                )
            }
        }
    }
}
