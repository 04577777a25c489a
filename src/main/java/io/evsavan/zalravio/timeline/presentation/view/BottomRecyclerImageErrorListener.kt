/*
 * Lets a list report failed cached previews without knowing the view model; the listener keeps
 * only that reference and filters nothing, so repeated failures for one key each reach the view
 * model.
 */
package io.evsavan.zalravio.timeline.presentation.view

import io.evsavan.zalravio.timeline.data.models.PreviewCacheKey
import io.evsavan.zalravio.timeline.presentation.view.controller.recycler.OnLoadCachedImageError
import io.evsavan.zalravio.timeline.presentation.viewmodel.TimelineViewModel

/**
 * Same forwarding as TopRecyclerImageErrorListener; each cached image error reaches
 * onLoadCachedImageError with its key.
 */
internal class BottomRecyclerImageErrorListener(private val viewModel: TimelineViewModel) : OnLoadCachedImageError {
    override fun cacheError(cacheKey: PreviewCacheKey) {
        viewModel.onLoadCachedImageError(cacheKey)
    }
}
