/*
 * Keeps one process-wide, mutable device id, which stays empty until something assigns it.
 */
package io.evsavan.videos.presentation.features.cameraphone.common

object DeviceAccountHolder {
    var deviceId: String = ""
}
