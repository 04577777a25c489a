/*
 * Passes the camera id straight to the invites data source and returns its invite-list flow
 * unchanged; FetchInvitesUseCase writes into this same data source after a successful fetch.
 */
package io.evsavan.zalravio.accessManagement.domain.usecase

import io.evsavan.zalravio.accessManagement.data.source.InvitesDataSource
import io.evsavan.zalravio.accessManagement.domain.model.Invite
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.Flow

class GetCameraInvitesFlowUseCase @Inject constructor(
    private val invitesDataSource: InvitesDataSource
) {

    operator fun invoke(cameraId: String): Flow<ImmutableList<Invite>> = invitesDataSource.getInvitesByCameraFlow(cameraId)
}
