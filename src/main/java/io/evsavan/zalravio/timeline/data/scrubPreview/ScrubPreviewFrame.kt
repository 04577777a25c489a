package io.evsavan.zalravio.timeline.data.scrubPreview

/**
 * Payload stored in [ScrubPreviewCache].
 *
 * The JPEG bytes are compared by reference in equality checks.
 */
data class ScrubPreviewFrame(
    val jpegBytes: ByteArray?,
    val offsetSeconds: Int?,
)
