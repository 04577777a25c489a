/*
 * Sealed set of timeline states, so a when over them is exhaustive: scrolling, export preview,
 * archive at a time, or live.
 */
package io.evsavan.zalravio.timeline.domain.models

import io.evsavan.zalravio.timeline.data.models.PreviewCacheKey

sealed class TimeLineState {
    data class ScrollingState(
        val previewCacheKey: PreviewCacheKey,
        val byUser: Boolean,
        val time: Long
    ) : TimeLineState()

    /**
     * This is a different class from the top-level ExportState in the same package, so write it as
     * TimeLineState.ExportState to keep the two apart.
     */
    data class ExportState(val exportModel: ExportPreviewModel) : TimeLineState()

    data class ArchiveState(val time: Long) : TimeLineState()

    object LiveState : TimeLineState()
}
