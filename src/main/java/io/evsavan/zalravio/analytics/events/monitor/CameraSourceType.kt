/*
 * A closed set of camera source kinds; their type strings fill the "camera_type" parameter of the
 * camera events.
 */
package io.evsavan.zalravio.analytics.events.monitor

sealed class CameraSourceType(val type: String) {
    object Zalravio : CameraSourceType("zalravio")
    object IpCamera : CameraSourceType("ipcamera")
    object CameraPhone : CameraSourceType("cameraphone")
    object Shared : CameraSourceType("shared")
}
