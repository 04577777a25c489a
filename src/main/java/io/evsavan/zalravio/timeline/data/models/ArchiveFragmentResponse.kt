/*
 * Jackson maps an archive fragment from JSON. The time field goes through a custom epoch-seconds
 * deserializer, duration and offset stay raw integers, and motions may be absent (null).
 */
package io.evsavan.zalravio.timeline.data.models

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.util.Date

data class ArchiveFragmentResponse(
    @JsonProperty("time")
    @JsonDeserialize(using = DateArchiveFragmentJsonSerializer::class)
    val time: Date,
    @JsonProperty("duration")
    val duration: Int,
    @JsonProperty("offset")
    val offset: Int,
    @JsonProperty("motions")
    @Deprecated("use events instead of")
    val motions: List<ArchiveMotionResponse>?
)
