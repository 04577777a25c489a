/*
 * Exposes the camera-phone state held by the camera management repository and passes start and
 * stop requests to it, keeping no state of its own.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraphone

import io.evsavan.zalravio.base.presentation.viewmodel.BaseViewModel
import io.evsavan.zalravio.nagibstream.domain.models.ICamera
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow

class CameraphoneStartViewModel @Inject constructor(
    private val cameraManagementRepository: ICameraManagementRepository
) : BaseViewModel() {
    val cameraphoneStateFlow: StateFlow<ICamera.State> = cameraManagementRepository.cameraphoneStateFlow

    /**
     * Returns nothing; the outcome shows up in cameraphoneStateFlow.
     */
    fun initCameraphone() {
        cameraManagementRepository.cameraphoneMode()
    }

    fun stopCameraphone() {
        cameraManagementRepository.stopCameraphone()
    }
}
