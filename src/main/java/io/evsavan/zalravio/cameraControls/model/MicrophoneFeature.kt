/*
 * Jackson binds the enable and sensitivity JSON keys to feature objects, and either one may stay
 * null.
 */
package io.evsavan.zalravio.cameraControls.model

import com.fasterxml.jackson.annotation.JsonProperty

data class MicrophoneFeature(
    @JsonProperty("enable") val enable: EnableFeature? = null,
    @JsonProperty("sensitivity") val sensitivity: SensitivityFeature? = null,
)
