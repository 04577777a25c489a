/*
 * Pairs a value with an optional code, written as "enum_code" and "value"; each defaults to null
 * and is then omitted.
 */
package io.evsavan.zalravio.cameraRegistration.domain.model

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonInclude(JsonInclude.Include.NON_NULL)
data class PriceRequestValue (
    @JsonProperty("enum_code")
    val enumCode: String? = null,
    @JsonProperty("value")
    val value: String? = null
)
