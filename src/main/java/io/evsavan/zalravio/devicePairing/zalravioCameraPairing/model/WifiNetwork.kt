/*
 * Immutable Wi-Fi network entry; signal level is optional, unselected by default.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.model

data class WifiNetwork(
    val id: String,
    val name: String,
    val signalLevel: Int? = null,
    val selected: Boolean = false
)
