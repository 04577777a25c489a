/*
 * Gets and starts camera firmware updates and looks up a fixed camera's model over the REST API,
 * running each call on the IO dispatcher. Each method catches any failure into a Result and logs
 * it under one tag, so callers check the Result instead of catching exceptions.
 */
package io.evsavan.zalravio.cameraUpdate.data.repository

import io.evsavan.common.log.logE
import io.evsavan.zalravio.application.data.network.RestApi
import io.evsavan.zalravio.cameraUpdate.data.model.toDomain
import io.evsavan.zalravio.cameraUpdate.domain.model.CameraUpdateStatusData
import io.evsavan.zalravio.cameraUpdate.domain.repository.CameraUpdateRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CameraUpdateRepositoryImpl @Inject constructor(
    private val restApi: RestApi
) : CameraUpdateRepository {

    override suspend fun getCameraFirmwareStatus(cameraId: String): Result<CameraUpdateStatusData> {
        return withContext(Dispatchers.IO) {
            runCatching { restApi.getCameraFirmwareStatus(cameraId).toDomain() }
                .onFailure { logE(TAG, it.localizedMessage, it) }
        }
    }

    override suspend fun updateCameraFirmware(cameraId: String): Result<CameraUpdateStatusData> {
        return withContext(Dispatchers.IO) {
            runCatching { restApi.updateCameraFirmware(cameraId).toDomain() }
                .onFailure { logE(TAG, it.localizedMessage, it) }
        }
    }

    override suspend fun getFixedCameraModel(serialNumber: String): Result<String> {
        return withContext(Dispatchers.IO) {
            // Only the response's cameraModel is returned.
            runCatching { restApi.getFixedCameraModel(serialNumber).cameraModel }
                .onFailure { logE(TAG, it.localizedMessage, it) }
        }
    }

    companion object {
        /**
         * The log tag shared by the failure logging in all three methods.
         */
        private const val TAG = "CameraUpdateRepository"
    }
}
