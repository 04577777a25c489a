/*
 * Closed set of camera-phone failure outcomes: two registration-limit cases that carry no data,
 * plus IO, network and unknown cases, each holding an optional underlying exception.
 */
package io.evsavan.videos.presentation.features.cameraphone.errors

import java.io.IOException

import retrofit2.HttpException

sealed class CameraphoneError {
    object RegistrationMaxDevices : CameraphoneError()
    object RegistrationMaxDevicesNotPremium : CameraphoneError()
    data class IO(val message: String, val reason: IOException?) : CameraphoneError()
    data class Network(val reason: HttpException?) : CameraphoneError()
    data class Unknown(val reason: Exception?) : CameraphoneError()
}
