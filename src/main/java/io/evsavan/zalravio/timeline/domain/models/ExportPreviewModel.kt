/*
 * Holds two preview points for export, left and right, each pairing a time with its
 * PreviewCacheKey.
 */
package io.evsavan.zalravio.timeline.domain.models

import io.evsavan.zalravio.timeline.data.models.PreviewCacheKey

data class ExportPreviewModel(
    val leftTime: Long,
    val leftCacheKey: PreviewCacheKey,
    val rightTime: Long,
    val rightCacheKey: PreviewCacheKey
)
