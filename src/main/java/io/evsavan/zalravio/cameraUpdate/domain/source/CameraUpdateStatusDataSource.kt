/*
 * Declares per-camera status storage: setStatus writes a camera's status, and
 * getCameraUpdateStatus exposes it as a nullable StateFlow.
 */
package io.evsavan.zalravio.cameraUpdate.domain.source

import io.evsavan.zalravio.cameraUpdate.domain.model.CameraUpdateStatus

import kotlinx.coroutines.flow.StateFlow

interface CameraUpdateStatusDataSource {
    fun getCameraUpdateStatus(cameraId: String): StateFlow<CameraUpdateStatus?>

    fun setStatus(cameraId: String, status: CameraUpdateStatus)
}
