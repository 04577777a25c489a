/*
 * Pairs an ONVIF discovery result with optional camera info, model image and preview URLs, the
 * last response time and whether the current account already has the device.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wired.model

import io.evsavan.zalravio.cameraRegistration.data.model.DiscoveredZalravioCameraInfo
import io.evsavan.onvifcamera.DiscoveredOnvifDevice

data class DiscoveredZalravioDevice(
    val lastResponseTimestamp: Long,
    val onvifDevice: DiscoveredOnvifDevice,
    val info: DiscoveredZalravioCameraInfo?,
    val modelImageUrl: String?,
    val isAlreadyAddedToCurrentAccount: Boolean,
    val registeredCameraPreviewUrl: String?,
)
