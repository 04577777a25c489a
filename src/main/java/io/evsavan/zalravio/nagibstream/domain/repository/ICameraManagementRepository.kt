/*
 * Describes camera management: controllers for the camera phone and the remote cameras, the
 * selected camera and current monitor repositories, and the camera phone's state. It also declares
 * the mode switches and the teardown calls.
 */
package io.evsavan.zalravio.nagibstream.domain.repository

import io.evsavan.zalravio.appcomponent.domain.model.AppMode
import io.evsavan.zalravio.nagibstream.domain.camControl.cameraphone.CameraphoneController
import io.evsavan.zalravio.nagibstream.domain.camControl.remoteCams.RemoteCamerasController
import io.evsavan.zalravio.nagibstream.domain.models.ICamera
import io.evsavan.zalravio.nagibstream.presentation.CameraRepository
import kotlinx.coroutines.flow.StateFlow

interface ICameraManagementRepository {

    val cameraphoneController: CameraphoneController

    val remoteCamerasController: RemoteCamerasController

    val selectedCameraRepository: CameraRepository?

    val currentMonitorRepository: ICurrentMonitorRepository

    val cameraphoneStateFlow: StateFlow<ICamera.State>

    suspend fun initMonitor()

    /**
     * Repositories are chosen by AppMode, and the camera repository may be null for a mode.
     */
    fun getCameraRepository(appMode: AppMode): CameraRepository?

    fun getCurrentMonitorRepository(appMode: AppMode): ICurrentMonitorRepository

    fun stopCameraphone()

    fun stopListeners()

    fun cameraphoneMode()

    fun monitorMode()

}
