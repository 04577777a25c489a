/*
 * A single-method callback taking a PreviewCacheKey, which the timeline adapter passes to its view
 * holders.
 */
package io.evsavan.zalravio.timeline.presentation.view.controller.recycler

import io.evsavan.zalravio.timeline.data.models.PreviewCacheKey

fun interface OnLoadCachedImageError {
    fun cacheError(key: PreviewCacheKey)
}
