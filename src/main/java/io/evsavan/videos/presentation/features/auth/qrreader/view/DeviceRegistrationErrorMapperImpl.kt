/*
 * Turns a device-registration failure into a display message. Known HTTP codes map to fixed
 * English texts, so 422 gives "Maximum count of devices exceeded" and 500 gives "Unknown error:
 * 500". Non-HTTP throwables are passed to ErrorUtils.
 */
package io.evsavan.videos.presentation.features.auth.qrreader.view

import io.evsavan.videos.presentation.features.auth.qrreader.viewmodel.DeviceRegistrationErrorMapper
import io.evsavan.videos.presentation.utils.ErrorUtils

import retrofit2.HttpException

class DeviceRegistrationErrorMapperImpl : DeviceRegistrationErrorMapper {
    override fun getErrorMessage(throwable: Throwable): String {
        return if (throwable is HttpException) {
            when (throwable.code()) {
                400 -> "Invalid format registration parameters"
                401 -> "Missing or invalid access token"
                419 -> "Access token doesn’t contain device identificator"
                422 -> "Maximum count of devices exceeded"
                else -> "Unknown error: ${throwable.code()}"
            }
        } else ErrorUtils.getMessage(throwable).toString()
    }
}
