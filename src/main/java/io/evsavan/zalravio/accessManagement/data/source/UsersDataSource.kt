/*
 * Declares an in-memory store of users and their per-camera access. Callers replace the list, or
 * update or remove users and their camera entries. They observe the result through a state flow of
 * all users or a flow of one user.
 */
package io.evsavan.zalravio.accessManagement.data.source

import io.evsavan.zalravio.accessManagement.domain.model.User
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface UsersDataSource {
    fun setList(list: List<User>)

    fun getAllUsers(): StateFlow<ImmutableList<User>>

    fun updateUser(user: User)

    fun updateUserAccess(
        cameraId: String,
        userId: String,
        fullAccess: Boolean,
        audioAllowed: Boolean,
        archiveAllowed: Boolean,
    )

    fun removeUser(id: String)

    fun removeNonOwnedCamerasFromUser(id: String)

    fun getUserFlow(userId: String): Flow<User?>

    fun removeCameraUser(cameraId: String, userId: String)
}
