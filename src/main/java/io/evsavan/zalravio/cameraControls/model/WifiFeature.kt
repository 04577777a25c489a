/*
 * Jackson fills four optional parts from matching JSON keys: the enable object, ConnectionMethod
 * values, manual configuration and authentication method names as plain strings. Any absent key
 * stays null.
 */
package io.evsavan.zalravio.cameraControls.model

import com.fasterxml.jackson.annotation.JsonProperty
import io.evsavan.zalravio.cameraControls.domain.model.ConnectionMethod

data class WifiFeature(
    @JsonProperty("enable")
    val enable: EnableFeature? = null,
    @JsonProperty("connectionMethods")
    val connectionMethods: List<ConnectionMethod>? = null,
    @JsonProperty("manualConfiguration")
    val manualConfiguration: ManualConfiguration? = null,
    @JsonProperty("authenticationMethods")
    val authenticationMethods: List<String>? = null,
)
