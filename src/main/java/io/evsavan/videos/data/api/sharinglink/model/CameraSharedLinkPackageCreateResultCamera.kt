/*
 * Camera entry in a package-creation response, carrying only its identifier.
 */
package io.evsavan.videos.data.api.sharinglink.model

data class CameraSharedLinkPackageCreateResultCamera(val cameraId: String)
