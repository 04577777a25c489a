/*
 * Configuration carrying the stream identifier for the cache component, with value-based equality.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.cache

import io.evsavan.videos.presentation.features.cameraphone.components.BaseComponentConfig

data class CacheComponentConfig(val streamId: String) : BaseComponentConfig
