/*
 * Carries an optional microphone enable flag and integer sensitivity as an UpdatableSettings
 * value.
 */
package io.evsavan.zalravio.cameraControls.model

data class MicrophoneSettings(
    val enable: Boolean? = null,
    val sensitivity: Int? = null
): UpdatableSettings
