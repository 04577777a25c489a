/*
 * Declares one operation that creates a cache entry for an archive preview under a
 * PreviewCacheKey.
 */
package io.evsavan.zalravio.timeline.domain

import io.evsavan.zalravio.cameras.domain.model.ArchivePreview
import io.evsavan.zalravio.timeline.data.models.PreviewCacheKey

interface IFramesRepository {
    fun createCache(key: PreviewCacheKey, archivePreview: ArchivePreview)
}
