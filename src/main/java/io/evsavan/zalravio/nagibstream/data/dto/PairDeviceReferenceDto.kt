package io.evsavan.zalravio.nagibstream.data.dto

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Ссылка на устройство: идентификатор [deviceId] и имя [name].
 */
data class PairDeviceReferenceDto(
    @JsonProperty("deviceId") val deviceId: String,
    @JsonProperty("name") val name: String,
)
