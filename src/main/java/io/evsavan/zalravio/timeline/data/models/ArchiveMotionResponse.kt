/*
 * Jackson maps one motion entry. Its time uses Jackson's default Date handling, unlike the
 * fragment's custom deserializer.
 */
package io.evsavan.zalravio.timeline.data.models

import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Date

data class ArchiveMotionResponse(
    @JsonProperty("time")
    val time: Date,
    @JsonProperty("duration")
    val duration: Int,
    @JsonProperty("offset")
    val offset: Int
)
