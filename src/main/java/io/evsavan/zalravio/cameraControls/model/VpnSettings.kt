package io.evsavan.zalravio.cameraControls.model

/**
 * The VPN type currently set on the camera; null when none is set.
 */
data class VpnSettings(
    val type: String? = null
)
