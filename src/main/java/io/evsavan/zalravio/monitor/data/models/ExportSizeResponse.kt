/*
 * Maps the JSON "size" field of an export size reply to bytes.
 */
package io.evsavan.zalravio.monitor.data.models

import com.fasterxml.jackson.annotation.JsonProperty

data class ExportSizeResponse(
    @JsonProperty("size") val bytes: Long
)
