/*
 * Describes a remote device's id, platform, versions, model and serial number; each field defaults
 * to null when absent.
 */
package io.evsavan.zalravio.application.data.network.model.response

data class RemoteDeviceInfoResponseApplication(
    val id: String? = null,
    val platform: String? = null,
    val appVersion: String? = null,
    val deviceModel: String? = null,
    val serialNumber: String? = null,
    val firmwareVersion: String? = null
)
