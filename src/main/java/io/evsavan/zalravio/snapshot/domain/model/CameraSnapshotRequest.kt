/*
 * Describes one snapshot request for a camera. forceRefresh is false unless the caller sets it.
 */
package io.evsavan.zalravio.snapshot.domain.model

data class CameraSnapshotRequest(
    val cameraId: String,
    val cameraName: String?,
    val deviceId: String?,
    val isEmbedded: Boolean,
    val isOnline: Boolean,
    val backendPreviewUrl: String?,
    val forceRefresh: Boolean = false,
)
