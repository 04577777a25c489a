/*
 * Declares a fetch of remote camera info that reports failure through Result, and a platform's
 * recommended app version, possibly null.
 */
package io.evsavan.zalravio.nagibstream.domain.repository

import io.evsavan.zalravio.appcomponent.data.models.CameraInfoResponse

interface IRemoteDeviceInfoRepository {
    suspend fun getRemoteCameraInfo(cameraId: String): Result<CameraInfoResponse>
    fun getRecommendedAppVersion(platform: String): String?
}
