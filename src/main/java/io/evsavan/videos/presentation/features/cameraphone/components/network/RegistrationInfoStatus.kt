/*
 * Outcome of a registration lookup: only Active carries the registration info and only Error
 * carries the exception, while the rest are objects with no payload.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.network

import io.evsavan.videos.presentation.features.cameraphone.network.models.response.CameraphoneRegistrationInfo

/**
 * Результат получения информации о регистрации
 */
sealed class RegistrationInfoStatus {
    /**
     * Not a data class, so two instances compare by reference.
     */
    class Active(val info: CameraphoneRegistrationInfo) : RegistrationInfoStatus()
    object Unavailable : RegistrationInfoStatus()
    object NotExist : RegistrationInfoStatus()
    object MaxDevices : RegistrationInfoStatus()
    object MaxDevicesNotPremium : RegistrationInfoStatus()
    data class Error(val cause: Exception) : RegistrationInfoStatus()
}
