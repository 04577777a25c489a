/*
 * Holds one optional mode string, null when constructed without an argument.
 */
package io.evsavan.cameraphone.domain.models

data class NightModeSettings(
    val mode: String? = null,
)
