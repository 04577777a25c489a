/*
 * Holds an optional enable flag, where null means no value was given.
 */
package io.evsavan.cameraphone.domain.models

data class TorchSettings(
    val enable: Boolean? = null,
)
