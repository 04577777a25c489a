/*
 * Application details of a remote device, with all fields nullable.
 */
package io.evsavan.zalravio.appcomponent.data.models

data class RemoteDeviceInfoResponseApplication(
    val id: String? = null,
    val platform: String? = null,
    val version: String? = null
)
