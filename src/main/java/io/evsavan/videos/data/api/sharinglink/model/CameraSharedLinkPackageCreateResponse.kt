/*
 * Response to creating a shared-link package, wrapping the resulting camera.
 */
package io.evsavan.videos.data.api.sharinglink.model

data class CameraSharedLinkPackageCreateResponse(val camera: CameraSharedLinkPackageCreateResultCamera)
