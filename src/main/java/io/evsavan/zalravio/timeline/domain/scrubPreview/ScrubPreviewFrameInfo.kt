/*
 * Pairs one scrub preview bitmap with the time it shows and the place the frame came from.
 */
package io.evsavan.zalravio.timeline.domain.scrubPreview

import android.graphics.Bitmap

data class ScrubPreviewFrameInfo(
    val bitmap: Bitmap,
    val timestamp: Long,
    val source: ScrubPreviewSource,
    val tileGroupIndex: Int,
    val offsetSeconds: Int?,
)
