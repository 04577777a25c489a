/*
 * Holds a device's info fields. Every field is nullable and defaults to null, so any of them can
 * be left out when the object is built.
 */
package io.evsavan.zalravio.application.data.network.model.response

data class CameraInfoResponse(
    val deviceId: String? = null,
    val application: RemoteDeviceInfoResponseApplication? = null,
    val createDate: String? = null,
    val name: String? = null,
)
