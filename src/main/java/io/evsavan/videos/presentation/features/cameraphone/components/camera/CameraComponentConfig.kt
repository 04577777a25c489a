/*
 * Marker configuration for the camera component, carrying no data.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.camera

import io.evsavan.videos.presentation.features.cameraphone.components.BaseComponentConfig

internal class CameraComponentConfig : BaseComponentConfig
