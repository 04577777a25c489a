package io.zalravio.kmpdomain.models.archive

import kotlinx.datetime.Instant

/**
 * The exports created on one day; [date] is the start of that day.
 */
data class ArchiveExportDay(
    val date: Instant,
    val items: List<ArchiveExportUniversalItem>,
)
