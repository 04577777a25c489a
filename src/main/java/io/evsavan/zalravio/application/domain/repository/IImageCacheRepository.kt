/*
 * Suspending image cache cleanup; deleting obsolete previews reports a Boolean outcome.
 */
package io.evsavan.zalravio.application.domain.repository

interface IImageCacheRepository {
    suspend fun clearImagesCache()
    suspend fun deleteObsoletePreviewsFromCache(): Boolean
}
