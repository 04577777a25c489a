/*
 * Camera details from the cameraphone endpoint: access and favorite flags, block state, and
 * optional sharing, archive, broadcast and source data reusing the cameras model types.
 */
package io.evsavan.videos.data.api.cameraphone.camera.model

import io.evsavan.videos.data.api.cameras.model.CameraAcrhive
import io.evsavan.videos.data.api.cameras.model.CameraBroadcast
import io.evsavan.videos.data.api.cameras.model.CameraSharing

/**
 * Missing lists stay null rather than empty, so callers must null-check them.
 */
data class CameraphoneCamera(
    val premium: Boolean,
    val name: String = "",
    val isFavorite: Boolean,
    val favoriteOrder: Int,
    val isBlocked: Boolean,
    val reasonBlock: String? = null,
    val isHidden: Boolean,
    val isSharedToMe: Boolean,
    val isFaceRecognitionEnabled: Boolean,
    val sharing: CameraSharing? = null,
    val archives: List<CameraAcrhive>? = null,
    val broadcasts: List<CameraBroadcast>? = null,
    val sources: List<String>? = null
)
