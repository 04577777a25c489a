/*
 * Maps a camera-by-token response to a domain AddedCamera, returning null instead of a camera when
 * the response has no id.
 */
package io.evsavan.zalravio.application.data.network.model.response

import io.evsavan.zalravio.cameras.domain.model.AddedCamera
import io.evsavan.zalravio.cameras.domain.model.CameraPlatform

fun CameraByTokenResponse.toDomain(): AddedCamera? {
    // A missing title or camera model becomes an empty string, and a missing platform becomes
    // CameraPlatform.Unknown.
    return AddedCamera(
        id = this.id ?: return null,
        title = this.title ?: "",
        platform = this.platform ?: CameraPlatform.Unknown,
        cameraModel = this.cameraModel ?: ""
    )
}
