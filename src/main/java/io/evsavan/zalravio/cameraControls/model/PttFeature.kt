/*
 * Jackson-mapped audio settings with a PttAudioFormat and a frequency, each named on both
 * constructor parameter and field and defaulting to null.
 */
package io.evsavan.zalravio.cameraControls.model

import com.fasterxml.jackson.annotation.JsonProperty

import io.evsavan.zalravio.cameraControls.domain.model.PttAudioFormat

data class PttFeature(
    @param:JsonProperty("format") @field:JsonProperty("format") val format: PttAudioFormat? = null,
    @param:JsonProperty("frequency") @field:JsonProperty("frequency") val frequency: Int? = null,
)
