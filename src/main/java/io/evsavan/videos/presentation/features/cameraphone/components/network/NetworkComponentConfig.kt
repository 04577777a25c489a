/*
 * Configuration type with no members of its own, implementing BaseComponentConfig.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.network

import io.evsavan.videos.presentation.features.cameraphone.components.BaseComponentConfig

class NetworkComponentConfig : BaseComponentConfig
