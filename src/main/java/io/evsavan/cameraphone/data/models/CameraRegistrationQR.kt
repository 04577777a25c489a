/*
 * Maps the registration QR's one-letter JSON keys to a network name and password, link token and
 * environment, and any of them may be null.
 */
package io.evsavan.cameraphone.data.models

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class CameraRegistrationQR(
    @JsonProperty("p") val password: String?,
    @JsonProperty("s") val ssid: String?,
    @JsonProperty("t") val token: String?,
    @JsonProperty("e") val environment: String?,
    ) : Serializable
