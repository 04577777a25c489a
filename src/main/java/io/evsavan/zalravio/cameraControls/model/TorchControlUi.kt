/*
 * Wraps the torch enable flag as an optional verified boolean.
 */
package io.evsavan.zalravio.cameraControls.model

data class TorchControlUi(
    val enable: VerifiedValue<Boolean>? = null,
)
