/*
 * Declares storage of camera users, read as flows of all users, of one camera's users, or of one
 * user. Writes replace a camera's list or the whole set, add one user, remove one, or change a
 * user's access flags, always addressed by camera id plus user id.
 */
package io.evsavan.zalravio.accessManagement.data.source

import io.evsavan.zalravio.accessManagement.domain.model.CameraUser
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.Flow

interface CameraUsersDataSource {
    fun getAllUsersFlow(): Flow<ImmutableList<CameraUser>>
    fun getCameraUsersFlow(cameraId: String): Flow<ImmutableList<CameraUser>>
    /**
     * The element type is nullable, so collectors must handle null emissions.
     */
    fun getUserFlow(cameraId: String, userId: String): Flow<CameraUser?>
    fun setList(cameraId: String, users: List<CameraUser>)
    fun setUser(cameraId: String, user: CameraUser)
    fun removeCameraUser(cameraId: String, userId: String)
    fun updateUserAccess(
        cameraId: String,
        userId: String,
        fullAccess: Boolean,
        audioAllowed: Boolean,
        archiveAllowed: Boolean,
    )
    fun setAll(users: List<CameraUser>)
}
