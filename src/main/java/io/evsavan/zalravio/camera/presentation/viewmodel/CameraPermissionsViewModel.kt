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

    /**
     * The fragment reports the permission state on each resume; cameraphone mode starts once the
     * camera, microphone and storage permissions are all there.
     */
    fun onFragmentResumed(permissionsHolder: PermissionsHolder) {
        if (permissionsHolder.areCameraphonePermissionsGained()) initCameraphone()
    }

    companion object {
        const val TAG = "CameraPermissionViewModel"
    }
}
