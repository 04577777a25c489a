/*
 * Starts the camera stream on the backend for a prepared device. It sends the stored token, app
 * version and camera model, and on success it also starts archiving.
 */
package io.evsavan.cameraphone.domain.useCase

import io.evsavan.cameraphone.Const
import io.evsavan.cameraphone.data.models.StartCameraRequest
import io.evsavan.cameraphone.data.repository.LocalStorageDataSource
import io.evsavan.cameraphone.domain.models.StreamConfig
import io.evsavan.cameraphone.domain.providers.AppPackageInfoProvider
import io.evsavan.cameraphone.domain.repository.RestApiRepository

import javax.inject.Inject

class GetStreamConfigUseCase @Inject constructor(
    private val restApiRepository: RestApiRepository,
    private val localStorageDataSource: LocalStorageDataSource,
    private val appPackageInfoProvider: AppPackageInfoProvider
) {
    suspend operator fun invoke(): Result<StreamConfig> {
        // An unprepared device fails at once, before any network call.
        if (localStorageDataSource.isDevicePrepared().not()) {
            return Result.failure(IllegalStateException("Device is not prepared"))
        }
        val startCameraRequest = StartCameraRequest(
            deviceToken = localStorageDataSource.deviceToken,
            appVersion = appPackageInfoProvider.packageInfo?.versionName ?: "",
            cameraModel = Const.CAMERA_MODEL
        )
        val deviceId = localStorageDataSource.deviceId
        // The result of startCamera is returned. startArchive runs only on success, and an
        // exception it throws is not wrapped.
        return restApiRepository.startCamera(deviceId, startCameraRequest).onSuccess {
            restApiRepository.startArchive(localStorageDataSource.deviceId, localStorageDataSource.deviceToken)
        }
    }
}
