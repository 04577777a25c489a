/*
 * A closed set of network limits: none, or Wi-Fi only.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.transport

sealed class NetworkRestriction {
    object None : NetworkRestriction()
    object OnlyWifi : NetworkRestriction()
}
