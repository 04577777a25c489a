/*
 * Pairs a service URL with discovered camera info in one Serializable value, with data-class
 * equality and copy.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.ip.model

import io.evsavan.zalravio.cameraRegistration.data.model.DiscoveredZalravioCameraInfo
import java.io.Serializable

data class CameraPreviewScreenParams(
    val serviceUrl: String,
    val cameraInfo: DiscoveredZalravioCameraInfo,
) : Serializable
