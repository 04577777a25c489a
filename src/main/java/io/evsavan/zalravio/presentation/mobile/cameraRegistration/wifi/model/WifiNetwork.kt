/*
 * Immutable value describing one Wi-Fi entry; signal level may be absent.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wifi.model

data class WifiNetwork(
    val id: String,
    val name: String,
    val signalLevel: Int? = null,
    val selected: Boolean = false,
)
