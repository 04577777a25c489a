/*
 * Maps a token invite to the domain InviteByToken. A null camera list becomes empty, and null
 * flags become false.
 */
package io.evsavan.zalravio.accessManagement.data.model

import io.evsavan.zalravio.accessManagement.domain.model.InviteByToken
import io.evsavan.zalravio.accessManagement.domain.model.InviteCamera

internal fun InviteByTokenResponse.toDomain(): InviteByToken {
    return InviteByToken(
        id = id,
        cameras = cameras?.mapNotNull { camera ->
            val cameraId = camera.cameraId ?: return@mapNotNull null
            // The labelled return above drops only the camera with no id and keeps the invite,
            // unlike the customer mapping.
            InviteCamera(
                id = cameraId,
                title = camera.title.orEmpty(),
                previewUrl = camera.previewUrl.orEmpty(),
                isOnline = camera.isOnline == true,
            )
        }.orEmpty(),
        archiveAllowed = isArchiveGranted ?: false,
        audioAllowed = isAudioGranted ?: false,
        fullAccess = isFullAccess ?: false,
    )
}
