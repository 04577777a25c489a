/*
 * Tags which of three origins a scrub preview frame came from.
 */
package io.evsavan.zalravio.timeline.domain.scrubPreview

enum class ScrubPreviewSource {
    TEN_SEC_CACHE,
    ONE_MIN_FALLBACK,
    TEN_SEC_FETCHED,
}
