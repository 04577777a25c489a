/*
 * Models where the timeline points: live, an archive time keyed for preview caching, or a divider
 * spanning a start and end time.
 */
package io.evsavan.zalravio.timeline.domain.models

import io.evsavan.zalravio.timeline.data.models.PreviewCacheKey

sealed interface TimelinePosition {
    data object Live : TimelinePosition

    data class Archive(val previewCacheKey: PreviewCacheKey, val time: Long) : TimelinePosition

    data class Divider(val startTime: Long, val endTime: Long) : TimelinePosition
}
