/*
 * Contract for turning a device-registration failure into a message string.
 */
package io.evsavan.videos.presentation.features.auth.qrreader.viewmodel

interface DeviceRegistrationErrorMapper {
    fun getErrorMessage(throwable: Throwable): String
}
