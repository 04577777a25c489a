/*
 * Pairs a code with a value for JSON under the keys enum_code and value.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.data.model

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Both fields default to null and NON_NULL omits null ones, so PriceRequestValue() serializes to
 * {}.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
data class PriceRequestValue(
    @param:JsonProperty("enum_code")
    val enumCode: String? = null,
    @param:JsonProperty("value")
    val value: String? = null
)
