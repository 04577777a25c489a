/*
 * Camera preview pairing an optional name with a snapshot held as a string.
 */
package io.evsavan.zalravio.cameraRegistration.domain.model

data class IPCameraPreview(
    val name: String?,
    val base64Snapshot: String
)
