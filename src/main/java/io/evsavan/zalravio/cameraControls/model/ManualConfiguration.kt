/*
 * Jackson binds each field to the JSON key named in its JsonProperty annotation; all three fields
 * are nullable and default to null.
 */
package io.evsavan.zalravio.cameraControls.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ManualConfiguration(
    @JsonProperty("ssid") val ssid: Ssid? = null,
    @JsonProperty("password") val password: Password? = null,
    @JsonProperty("authenticationMethods") val authenticationMethods: List<String>? = null,
)
