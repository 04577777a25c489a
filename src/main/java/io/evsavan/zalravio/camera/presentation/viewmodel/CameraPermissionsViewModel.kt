package io.evsavan.zalravio.camera.presentation.viewmodel

import io.evsavan.zalravio.base.presentation.viewmodel.BaseViewModel
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository
import javax.inject.Inject

class CameraPermissionsViewModel @Inject constructor(
    private val cameraManagementRepository: ICameraManagementRepository
) : BaseViewModel() {
    /**
     * Only delegates to the repository; no permission check is made here.
     */
    fun initCameraphone() {
        cameraManagementRepository.cameraphoneMode()
    }

    companion object {
        const val TAG = "CameraPermissionViewModel"
    }
}
