/*
 * Declares a factory that builds a camera-mode cache repository bound to a given stream
 * identifier.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.cache

import io.evsavan.videos.presentation.features.cameraphone.data.cache.CameramodeCacheRepository

interface CacheRepositoryFactory {
    fun create(streamId: String): CameramodeCacheRepository
}
