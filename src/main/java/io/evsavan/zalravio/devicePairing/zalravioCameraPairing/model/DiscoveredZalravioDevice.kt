/*
 * Pairs an ONVIF discovery result with optional camera info, a model image URL and the time of its
 * latest response.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.model

import io.evsavan.zalravio.cameraRegistration.data.model.DiscoveredZalravioCameraInfo
import io.evsavan.onvifcamera.DiscoveredOnvifDevice

data class DiscoveredZalravioDevice(
    val lastResponseTimestamp: Long,
    val onvifDevice: DiscoveredOnvifDevice,
    val info: DiscoveredZalravioCameraInfo?,
    val modelImageUrl: String?,
)
