/*
 * Declares invite storage, read as flows of one invite by id, of all invites, or of one camera's
 * invites. Writes store one invite, the whole list, or one camera's list, and removal takes the
 * invite id together with a list of camera ids.
 */
package io.evsavan.zalravio.accessManagement.data.source

import io.evsavan.zalravio.accessManagement.domain.model.Invite
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.Flow

interface InvitesDataSource {
    fun getInviteFlow(id: String): Flow<Invite?>
    fun getInvitesFlow(): Flow<ImmutableList<Invite>>
    fun getInvitesByCameraFlow(cameraId: String): Flow<ImmutableList<Invite>>
    fun setInvite(invite: Invite)
    fun setInviteList(invites: List<Invite>)
    fun setInviteListForCamera(invites: List<Invite>, cameraId: String)
    fun removeInvite(id: String, cameraIds: List<String>)
}
