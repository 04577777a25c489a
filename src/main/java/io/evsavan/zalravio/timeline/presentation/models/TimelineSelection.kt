/*
 * Holds selected left and right times, plus an optional last updated preview key.
 */
package io.evsavan.zalravio.timeline.presentation.models

import io.evsavan.zalravio.timeline.data.models.PreviewCacheKey

data class TimelineSelection(
    val leftTime: Long,
    val rightTime: Long,
    val lastUpdatedPreview: PreviewCacheKey? = null
)
