/*
 * Archive days as a list of dates, empty by default.
 */
package io.evsavan.zalravio.timeline.data.models

import java.util.Date

data class ArchiveDaysResponse(
    val days: List<Date> = emptyList()
)
