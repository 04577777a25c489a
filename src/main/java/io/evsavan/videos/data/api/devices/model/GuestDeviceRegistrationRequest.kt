/*
 * Request body posted by DevicesApi.registrateGuestDevice.
 */
package io.evsavan.videos.data.api.devices.model

data class GuestDeviceRegistrationRequest(
    val deviceId: String,
    val deviceName: String,
    val deviceToken: String
)
