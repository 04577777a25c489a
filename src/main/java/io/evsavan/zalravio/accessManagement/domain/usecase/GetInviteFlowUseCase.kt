/*
 * Looks up a single invite by its id, not by camera, through the invites data source and returns
 * its nullable flow unchanged.
 */
package io.evsavan.zalravio.accessManagement.domain.usecase

import io.evsavan.zalravio.accessManagement.data.source.InvitesDataSource
import io.evsavan.zalravio.accessManagement.domain.model.Invite
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetInviteFlowUseCase @Inject constructor(
    private val invitesDataSource: InvitesDataSource
) {

    operator fun invoke(id: String): Flow<Invite?> = invitesDataSource.getInviteFlow(id)
}
