/*
 * Holds invites in memory in two state flows, one keyed by invite id and one grouping invites into
 * sets per camera id, and exposes read-only flows mapped from them. Every write swaps in a new
 * immutable map, so collectors see each change as a fresh snapshot. Each setter updates the id map
 * first and the camera map second, as two separate updates.
 */
package io.evsavan.zalravio.accessManagement.data.source

import io.evsavan.zalravio.accessManagement.domain.model.Invite
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

class InvitesDataSourceImpl @Inject constructor(): InvitesDataSource {

    private val invitesByIdFlow = MutableStateFlow<Map<String, Invite>>(emptyMap())
    private val invitesByCameraIdFlow = MutableStateFlow<Map<String, Set<Invite>>>(emptyMap())

    /**
     * Merges these invites into the id map but replaces this camera's whole set, so an invite left
     * out of the list is still found by id and under any other camera that holds it.
     */
    override fun setInviteListForCamera(list: List<Invite>, cameraId: String) {
        invitesByIdFlow.update {
            it.toMutableMap().apply {
                list.forEach {
                    put(it.id, it)
                }
            }.toImmutableMap()
        }

        invitesByCameraIdFlow.update { it ->
            it.toMutableMap().apply {
                put(cameraId, list.toSet())
            }.toImmutableMap()
        }
    }
    override fun setInviteList(list: List<Invite>) {
        invitesByIdFlow.value = list.associateBy { it.id }.toImmutableMap()
        // Rebuilds the camera index from each invite's cameraIds, so an invite with null or empty
        // cameraIds is kept only in the id map; A on c1,c2 and B on c2 give c1 to {A} and c2 to
        // {A, B}.
        invitesByCameraIdFlow.value = list
            .flatMap { invite ->
                invite.cameraIds.orEmpty().map { cameraId ->
                    cameraId to invite
                }
            }
            .groupBy({it.first}, {it.second})
            .mapValues { it.value.toSet() }
            .toImmutableMap()

    }

    override fun getInvitesByCameraFlow(cameraId: String): Flow<ImmutableList<Invite>> {
        // An unknown camera yields an empty list, not null.
        return invitesByCameraIdFlow.map { it[cameraId].orEmpty().toImmutableList() }
    }

    override fun getInviteFlow(id: String): Flow<Invite?> {
        return invitesByIdFlow.map { it[id] }
    }

    override fun getInvitesFlow(): Flow<ImmutableList<Invite>> {
        return invitesByIdFlow.map { it.values.toImmutableList() }
    }

    override fun setInvite(invite: Invite) {
        invitesByIdFlow.update {
            it.toMutableMap().apply {
                put(invite.id, invite)
            }.toImmutableMap()
        }

        // Removes the old copy by id from every camera, since the updated invite may not equal the
        // stored one, then drops emptied sets and adds it to its current cameras; A moving from
        // [c1, c2] to [c2] leaves c1 without A.
        invitesByCameraIdFlow.update { it ->
            it.mapValues { (_, invites) -> invites.filterNot { stored -> stored.id == invite.id }.toSet() }
                .filterValues { invites -> invites.isNotEmpty() }
                .toMutableMap().apply {
                invite.cameraIds?.forEach { id ->
                    val invites = getOrDefault(id, emptySet())
                    put(id, invites.toMutableSet().apply {
                        add(invite)
                    })
                }
            }.toImmutableMap()
        }
    }

    override fun removeInvite(id: String, cameraIds: List<String>) {
        invitesByIdFlow.update {
            it.toMutableMap().apply {
                remove(id)
            }.toImmutableMap()
        }

        invitesByCameraIdFlow.update { it ->
            it.toMutableMap().apply {
                // Only the listed cameras are touched, and a camera whose set becomes empty is
                // removed instead of kept as an empty entry.
                cameraIds.forEach { cameraId ->
                    val currentInvites = getOrDefault(cameraId, emptySet())
                    val newInvites = currentInvites.toMutableSet().apply {
                        removeIf { it.id == id }
                    }

                    if (newInvites.isEmpty()) {
                        remove(cameraId)
                    } else {
                        put(cameraId, newInvites)
                    }
                }
            }.toImmutableMap()
        }
    }
}
