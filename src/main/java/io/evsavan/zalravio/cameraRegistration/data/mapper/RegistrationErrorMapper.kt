/*
 * Turns a RegistrationTokenException into user-facing text through ResourceManager string
 * resources.
 */
package io.evsavan.zalravio.cameraRegistration.data.mapper

import io.evsavan.zalravio.application.utils.res.ResourceManager
import io.evsavan.zalravio.cameraRegistration.data.exception.RegistrationTokenException
import io.evsavan.zalravio.cameraRegistration.data.model.RegistrationTokenErrorCode
import io.evsavan.zalravio.core.R

object RegistrationErrorMapper {
    fun mapToErrorMessage(
        resourceManager: ResourceManager,
        exception: RegistrationTokenException
    ): String {
        // A present error code always decides the message. The when covers the three codes, and
        // CameraNotAvailable is shown with the registration-time-expired text.
        return exception.registrationTokenError?.code?.let { code ->
            when(code) {
                RegistrationTokenErrorCode.CameraNotFound -> {
                    resourceManager.getString(R.string.add_by_serial_error_camera_not_found)
                }
                RegistrationTokenErrorCode.CameraNotAvailable -> {
                    resourceManager.getString(R.string.add_by_serial_error_registration_time_expired)
                }
                RegistrationTokenErrorCode.CameraAlreadyRegistered -> {
                    resourceManager.getString(R.string.add_by_serial_error_already_registered)
                }
            }
        } ?: exception.registrationTokenError?.detail ?: resourceManager.getString(R.string.add_by_serial_error_camera_not_found)
    }
}
