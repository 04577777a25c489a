/*
 * Jackson maps "essid" and "signal" here, both kept as strings and null when absent.
 */
package io.evsavan.zalravio.cameraControls.model

import com.fasterxml.jackson.annotation.JsonProperty

data class Wifi (
    @JsonProperty("essid")
    val essid: String? = null,

    @JsonProperty("signal")
    val signal: String? = null
)
