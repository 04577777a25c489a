/*
 * Jackson maps the JSON "size" field, a byte count, to bytes.
 */
package io.evsavan.zalravio.monitor.player.data.models

import com.fasterxml.jackson.annotation.JsonProperty

data class ExportSizeResponse(
    @JsonProperty("size")
    val bytes: Long,
)
