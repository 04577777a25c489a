/*
 * Holds a single preference key string for a Wi-Fi-only cameraphone option.
 */
package io.evsavan.videos.presentation.features.cameraphone.common

object CameraphonePreferences {
    val CAMERAPHONE_ONLY_WIFI = "cameraphone_only_wifi"
}
