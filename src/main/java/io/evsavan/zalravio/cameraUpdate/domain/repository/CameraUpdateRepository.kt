/*
 * Declares the suspending firmware operations for one camera id or serial number, each wrapping
 * its outcome in a Result that callers check for failure.
 */
package io.evsavan.zalravio.cameraUpdate.domain.repository

import io.evsavan.zalravio.cameraUpdate.domain.model.CameraUpdateStatusData

interface CameraUpdateRepository {
    suspend fun getCameraFirmwareStatus(cameraId: String): Result<CameraUpdateStatusData>
    suspend fun updateCameraFirmware(cameraId: String): Result<CameraUpdateStatusData>
    suspend fun getFixedCameraModel(serialNumber: String): Result<String>
}
