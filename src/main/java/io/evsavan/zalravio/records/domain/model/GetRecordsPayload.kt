/*
 * Describes a recordings query as a date window plus a result cap; fromDate widens one date to
 * that whole day through forPage, which supplies the default limit.
 */
package io.evsavan.zalravio.records.domain.model

import com.fasterxml.jackson.annotation.JsonFormat
import io.evsavan.zalravio.application.utils.date.getEndOfDay
import io.evsavan.zalravio.application.utils.date.getStartOfDay
import java.util.Date

data class GetRecordsPayload(
    @JsonFormat(
        pattern = "yyyy-MM-dd'T'HH:mm:ssX",
        shape = JsonFormat.Shape.STRING,
        timezone = "UTC"
    )
    val startDate: Date,
    @JsonFormat(
        pattern = "yyyy-MM-dd'T'HH:mm:ssX",
        shape = JsonFormat.Shape.STRING,
        timezone = "UTC"
    )
    val endDate: Date,
    val limit: Int,
) {
    companion object {
        /**
         * Applies whenever forPage gets no limit, which includes every fromDate call.
         */
        const val DEFAULT_LIMIT: Int = 2000

        fun forPage(
            startDate: Date,
            endDate: Date,
            limit: Int = DEFAULT_LIMIT,
        ): GetRecordsPayload = GetRecordsPayload(
            startDate = startDate,
            endDate = endDate,
            limit = limit,
        )

        fun fromDate(date: Date): GetRecordsPayload = forPage(
            startDate = getStartOfDay(date.time),
            endDate = getEndOfDay(date).time,
        )
    }
}
