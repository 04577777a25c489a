/*
 * Remote camera device details, where every field is nullable and defaults to null when absent.
 */
package io.evsavan.zalravio.appcomponent.data.models

data class CameraInfoResponse(
    val deviceId: String? = null,
    val application: RemoteDeviceInfoResponseApplication? = null,
    val createDate: String? = null,
    val name: String? = null,
    val deviceModel: String? = null
)
