/*
 * Bundles a service URL with the discovered camera info handed to the preview screen.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view.ip

import io.evsavan.zalravio.cameraRegistration.data.model.DiscoveredZalravioCameraInfo

data class CameraPreviewScreenParams(
    val serviceUrl: String,
    val cameraInfo: DiscoveredZalravioCameraInfo
)
