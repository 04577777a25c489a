/*
 * Keeps camera users in memory as one state flow holding maps keyed first by camera id and then by
 * user id. Every write goes through update, copying the outer and inner maps and storing new
 * immutable ones. Collectors of the read flows therefore see each change as a fresh snapshot. The
 * read methods all map that single state into one user, one camera's users, or every user
 * flattened.
 */
package io.evsavan.zalravio.accessManagement.data.source

import io.evsavan.zalravio.accessManagement.domain.model.CameraUser
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

class CameraUsersDataSourceImpl @Inject constructor() : CameraUsersDataSource {

    /**
     * Holds the only state, which is replaced and never changed in place; a StateFlow only emits
     * when the new value differs from the old one.
     */
    private val cameraUsersByCameraIdFlow =
        MutableStateFlow<Map<String, Map<String, CameraUser>>>(emptyMap())

    override fun setList(cameraId: String, list: List<CameraUser>) {
        cameraUsersByCameraIdFlow.update { map ->
            map.toMutableMap().apply {
                // Replaces that camera's users wholesale; duplicate ids in the list keep the last
                // one, so two users with id "a" leave only the second.
                this[cameraId] = list.associateBy { it.id }
            }.toImmutableMap()
        }
    }

    override fun setAll(list: List<CameraUser>) {
        // Builds the new state from the list alone, so all earlier entries are dropped.
        cameraUsersByCameraIdFlow.update { map ->
            list.groupBy { it.id }.mapValues { entry ->
                entry.value.associateBy { it.id }
            }.toImmutableMap()
        }
    }

    override fun getUserFlow(cameraId: String, userId: String): Flow<CameraUser?> {
        // Emits null while either the camera or the user is absent.
        return cameraUsersByCameraIdFlow.map { map ->
            map[cameraId]?.get(userId)
        }
    }

    override fun getAllUsersFlow(): Flow<ImmutableList<CameraUser>> {
        return cameraUsersByCameraIdFlow.map { map ->
            map.values
                .flatMap { it.values }
                .toImmutableList()
        }
    }

    override fun getCameraUsersFlow(cameraId: String): Flow<ImmutableList<CameraUser>> {
        return cameraUsersByCameraIdFlow.map { list ->
            list[cameraId]?.values?.toImmutableList() ?: persistentListOf()
        }
    }

    override fun setUser(cameraId: String, user: CameraUser) {
        cameraUsersByCameraIdFlow.update { map ->
            map.toMutableMap().apply {
                // Creates the camera entry when it is missing; a stored user with the same id is
                // overwritten.
                val users = this[cameraId] ?: emptyMap()
                this[cameraId] = users.toMutableMap().apply {
                    this[user.id] = user
                }.toImmutableMap()
            }.toImmutableMap()
        }
    }

    override fun updateUserAccess(
        cameraId: String,
        userId: String,
        fullAccess: Boolean,
        audioAllowed: Boolean,
        archiveAllowed: Boolean
    ) {
        cameraUsersByCameraIdFlow.update { map ->
            map.toMutableMap().apply {
                val users = this[cameraId] ?: emptyMap()
                this[cameraId] = users.toMutableMap().apply {
                    // An unknown user leaves the users as they were, but a missing camera still
                    // gets an empty entry stored.
                    this[userId]?.let { user ->
                        this[userId] = user.copy(
                            fullAccess = fullAccess,
                            audioAllowed = audioAllowed,
                            archiveAllowed = archiveAllowed
                        )
                    }
                }.toImmutableMap()
            }.toImmutableMap()
        }
    }

    override fun removeCameraUser(cameraId: String, userId: String) {
        cameraUsersByCameraIdFlow.update { map ->
            map.toMutableMap().apply {
                val users = this[cameraId] ?: emptyMap()
                val remaining = users.toMutableMap().apply {
                    remove(userId)
                }
                // A camera without users is dropped from the map entirely
                if (remaining.isEmpty()) {
                    // Removing from an unknown camera also ends here, since its copy starts empty.
                    remove(cameraId)
                } else {
                    this[cameraId] = remaining.toImmutableMap()
                }
            }.toImmutableMap()
        }
    }
}
