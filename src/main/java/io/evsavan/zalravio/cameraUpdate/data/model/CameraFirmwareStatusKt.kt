/*
 * Maps the data-layer firmware status onto the domain CameraUpdateStatus. The when covers every
 * constant, so adding a new one fails to compile until it is mapped here.
 */
package io.evsavan.zalravio.cameraUpdate.data.model

import io.evsavan.zalravio.cameraUpdate.domain.model.CameraUpdateStatus

internal fun CameraFirmwareStatus.toDomain(): CameraUpdateStatus = when (this) {
    CameraFirmwareStatus.CameraIsUpToDate -> CameraUpdateStatus.upToDate
    CameraFirmwareStatus.UpdateAvailable -> CameraUpdateStatus.available
    // An unknown camera model is reported as a failed check.
    CameraFirmwareStatus.UnknownCameraModel -> CameraUpdateStatus.checkFailed
    CameraFirmwareStatus.UpdateStarted -> CameraUpdateStatus.requesting
}
