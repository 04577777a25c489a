/*
 * Holds an optional on/off flag and integer sensitivity, each defaulting to null.
 */
package io.evsavan.cameraphone.domain.models

data class MicrophoneSettings(
    val enable: Boolean? = null,
    val sensitivity: Int? = null,
)
