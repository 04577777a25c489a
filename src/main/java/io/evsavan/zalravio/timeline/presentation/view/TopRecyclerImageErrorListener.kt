/*
 * Delegates OnLoadCachedImageError to TimelineViewModel and stores nothing else, so it adds no
 * deduplication or thread switch: the view model is called on whatever thread reports the error.
 */
package io.evsavan.zalravio.timeline.presentation.view

import io.evsavan.zalravio.timeline.data.models.PreviewCacheKey
import io.evsavan.zalravio.timeline.presentation.view.controller.recycler.OnLoadCachedImageError
import io.evsavan.zalravio.timeline.presentation.viewmodel.TimelineViewModel

/**
 * Routes a failed cached preview load back to the view model, passing the same cache key
 * unchanged.
 */
internal class TopRecyclerImageErrorListener(private val viewModel: TimelineViewModel) : OnLoadCachedImageError {
    override fun cacheError(cacheKey: PreviewCacheKey) {
        viewModel.onLoadCachedImageError(cacheKey)
    }
}
