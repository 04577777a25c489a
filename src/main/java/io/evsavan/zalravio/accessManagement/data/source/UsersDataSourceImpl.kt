/*
 * Keeps users in a map keyed by id and mirrors it into a state flow. Each mutating method edits
 * the map first and then publishes a fresh immutable snapshot of the map's values, so collectors
 * of getAllUsers and getUserFlow see every change. Methods given an unknown user id return early
 * without publishing.
 */
package io.evsavan.zalravio.accessManagement.data.source

import io.evsavan.zalravio.accessManagement.domain.model.User
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.mapLatest

@Singleton
class UsersDataSourceImpl @Inject constructor() : UsersDataSource {

    /**
     * This is the source of truth for the flow. mutableMapOf keeps insertion order, so snapshots
     * list users in the order they were first added. In setList, a later user with a duplicate id
     * overwrites the earlier one.
     */
    private val usersById = mutableMapOf<String, User>()
    private val usersFlow = MutableStateFlow<ImmutableList<User>>(persistentListOf())

    override fun setList(list: List<User>) {
        usersById.clear()
        usersById += list.associateBy { it.id }
        usersFlow.value = usersById.values.toImmutableList()
    }

    override fun getAllUsers(): StateFlow<ImmutableList<User>> = usersFlow.asStateFlow()

    override fun updateUser(user: User) {
        usersById[user.id] = user
        usersFlow.value = usersById.values.toImmutableList()
    }

    override fun updateUserAccess(
        cameraId: String,
        userId: String,
        fullAccess: Boolean,
        audioAllowed: Boolean,
        archiveAllowed: Boolean
    ) {
        // For an unknown user id nothing is changed and no snapshot is emitted.
        val user = usersById[userId] ?: return
        // Only the camera entry whose id matches gets the new flags. If none matches, the user is
        // stored unchanged but a snapshot is still published.
        val cameras = user.cameras.map { camera ->
            if (camera.id == cameraId) {
                camera.copy(
                    isFullAccess = fullAccess,
                    isAudioGranted = audioAllowed,
                    isArchiveGranted = archiveAllowed
                )
            } else {
                camera
            }
        }
        usersById[userId] = user.copy(cameras = cameras)
        usersFlow.value = usersById.values.toImmutableList()
    }

    override fun removeUser(id: String) {
        usersById.remove(id)
        usersFlow.value = usersById.values.toImmutableList()
    }

    override fun removeNonOwnedCamerasFromUser(id: String) {
        val user = usersById[id] ?: return
        // Only cameras the user owns are kept. If none are left, the user is dropped entirely
        // rather than kept with an empty camera list.
        val remaining = user.cameras.filter { it.isOwner }
        if (remaining.isEmpty()) {
            usersById.remove(id)
        } else {
            usersById[id] = user.copy(cameras = remaining)
        }
        usersFlow.value = usersById.values.toImmutableList()
    }

    override fun getUserFlow(userId: String): Flow<User?> {
        // This is derived from the whole-list flow, so it emits on every store change, including
        // changes to other users. It yields null once the user is absent.
        return usersFlow.mapLatest { list -> list.firstOrNull { it.id == userId } }
    }

    override fun removeCameraUser(cameraId: String, userId: String) {
        val user = usersById[userId] ?: return
        val remaining = user.cameras.filter { it.id != cameraId }
        // Removing a user's last camera removes the user, as in removeNonOwnedCamerasFromUser.
        if (remaining.isEmpty()) {
            usersById.remove(userId)
        } else {
            usersById[userId] = user.copy(cameras = remaining)
        }
        usersFlow.value = usersById.values.toImmutableList()
    }
}
