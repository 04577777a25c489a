/*
 * Contract for creating a preview cache entry under a key, with the preview allowed to be null.
 */
package io.evsavan.zalravio.timeline.data

import io.evsavan.zalravio.nagibstream.domain.models.ArchivePreview
import io.evsavan.zalravio.timeline.data.models.PreviewCacheKey

interface IFramesRepository {
    fun createCache(key: PreviewCacheKey, archivePreview: ArchivePreview?)
}
