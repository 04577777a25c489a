/*
 * Mutable holder for an optional export start and end time.
 */
package io.evsavan.videos.presentation.features.archive.history.fragmentdownload

import java.util.Date

data class ExportRange(
    var start: Date? = null,
    var end: Date? = null
)
