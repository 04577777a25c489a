/*
 * Holds a type string wrapped in VerifiedValue; null by default.
 */
package io.evsavan.zalravio.cameraControls.model

data class VpnControlUi (
    val type: VerifiedValue<String>? = null
)
