/*
 * Maps the JSON keys enable and sensitivity onto fields that are null when the key is absent.
 */
package io.evsavan.cameraphone.domain.models

import com.fasterxml.jackson.annotation.JsonProperty

data class MicrophoneFeature(
    @JsonProperty("enable") val enable: EnableFeature? = null,
    @JsonProperty("sensitivity") val sensitivity: SensitivityFeature? = null,
)
