/*
 * Holds an optional boolean enable flag as a kind of UpdatableSettings.
 */
package io.evsavan.zalravio.cameraControls.model

data class TorchSettings(
    val enable: Boolean? = null
) : UpdatableSettings
