/*
 * Turns a CustomerResponse into a domain User, or null when its id or email is missing. Camera
 * flags that are null become false, and null names or preview URLs become empty strings.
 */
package io.evsavan.zalravio.accessManagement.data.model

import io.evsavan.zalravio.accessManagement.domain.model.CameraAccess
import io.evsavan.zalravio.accessManagement.domain.model.User

internal fun CustomerResponse.toDomain(): User? {
    // Both id and email are required, so a null in either makes the whole result null.
    val userId = id ?: return null
    val email = email ?: return null
    // A missing camera or camera id discards the whole user, not just that camera.
    val cameras = cameras?.mapNotNull {
        if (it == null) return null
        val cameraId = it.id ?: return null
        // Comparing with true maps a null flag to false.
        CameraAccess(
            id = cameraId,
            name = it.name.orEmpty(),
            previewUrl = it.previewUrl.orEmpty(),
            isOwner = it.isOwner == true,
            isFullAccess = it.isFullAccess == true,
            isAudioGranted = it.isAudioGranted == true,
            isArchiveGranted = it.isArchiveGranted == true,
        )
    }.orEmpty()
    return User(
        id = userId,
        email = email,
        cameras = cameras
    )
}
