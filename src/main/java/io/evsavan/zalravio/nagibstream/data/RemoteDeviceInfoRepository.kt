/*
 * Serves device info by asking CameraphoneRestClient for a camera's about data and reading the
 * recommended app version from the remote config manager.
 */
package io.evsavan.zalravio.nagibstream.data

import io.evsavan.zalravio.appcomponent.data.models.CameraInfoResponse
import io.evsavan.zalravio.appcomponent.remoteConfig.IFirebaseRemoteConfigManager
import io.evsavan.zalravio.nagibstream.domain.repository.IRemoteDeviceInfoRepository
import javax.inject.Inject

class RemoteDeviceInfoRepository @Inject constructor(
    private val cameraphoneRestClient: CameraphoneRestClient,
    private val remoteConfigManager: IFirebaseRemoteConfigManager,
) : IRemoteDeviceInfoRepository {

    override suspend fun getRemoteCameraInfo(cameraId: String): Result<CameraInfoResponse> {
        // Any Throwable from the client call is wrapped in Result.failure, so callers handle
        // errors through the Result rather than a catch.
        return try {
            Result.success(cameraphoneRestClient.aboutCamera(cameraId))
        } catch (t: Throwable) {
            Result.failure(t)
        }
    }

    override fun getRecommendedAppVersion(platform: String): String? {
        // A null from the config manager is passed through unchanged.
        return remoteConfigManager.getRecommendedAppVersion(platform)
    }
}
