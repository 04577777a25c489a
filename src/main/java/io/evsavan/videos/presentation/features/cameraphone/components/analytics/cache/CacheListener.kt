/*
 * Callback that receives each new CacheInfo when the buffer state changes.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.analytics.cache

import io.evsavan.videos.presentation.features.cameraphone.archive.database.CacheInfo

interface CacheListener {

    fun onBufferChanged(cacheInfo: CacheInfo)
}
