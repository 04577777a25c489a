/*
 * Firmware states read from the status field of CameraFirmwareStatusResponse.
 */
package io.evsavan.zalravio.cameraUpdate.data.model

enum class CameraFirmwareStatus {
    CameraIsUpToDate, UpdateAvailable, UnknownCameraModel, UpdateStarted
}
