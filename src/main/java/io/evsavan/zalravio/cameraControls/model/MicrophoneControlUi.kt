/*
 * Pairs a verified enable flag with sensitivity controls; both are optional and null by default.
 */
package io.evsavan.zalravio.cameraControls.model

data class MicrophoneControlUi(
    val enable: VerifiedValue<Boolean>? = null,
    val sensitivity: SensitivityControlUi? = null,
)
