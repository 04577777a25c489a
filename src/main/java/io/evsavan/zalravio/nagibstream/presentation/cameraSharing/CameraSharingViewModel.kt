/*
 * Forwards link-sharing actions from the screen to the selected camera's repository and exposes
 * its shared link flow and capability checks unchanged. The handlers pass no values, so each call
 * leaves the repository to act on its own current state.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraSharing

import io.evsavan.zalravio.base.presentation.viewmodel.BaseViewModel
import io.evsavan.zalravio.nagibstream.domain.models.sharing.CameraSharedLink
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository
import io.evsavan.zalravio.nagibstream.presentation.CameraIsNotSelectedException
import io.evsavan.zalravio.nagibstream.presentation.CameraRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow

class CameraSharingViewModel @Inject constructor(
    cameraManagementRepository: ICameraManagementRepository
) : BaseViewModel() {

    /**
     * Resolved eagerly, so construction throws CameraIsNotSelectedException when no camera is
     * selected.
     */
    private val cameraRepository: CameraRepository =
        cameraManagementRepository.selectedCameraRepository ?: throw CameraIsNotSelectedException()

    private val sharedLink = cameraRepository.sharedLinkStateFlow

    fun getSharedLink(): StateFlow<CameraSharedLink?> = sharedLink

    fun isLinkEditable(): Boolean = cameraRepository.isSharedLinkEditSupported()

    fun archiveSettingChanged() {
        cameraRepository.onViewArchiveSharingClicked()
    }

    fun audioSettingChanged() {
        cameraRepository.onViewAudioSharingClicked()
    }

    /**
     * Revoking is done by asking the repository to update the link.
     */
    fun revokeLink() {
        cameraRepository.onViewUpdateSharingLinkClicked()
    }

    fun onControlAccessChange() {
        cameraRepository.onViewFullControlSharedLinkConfigurationClicked()
    }

    fun isFullControlSupported(): Boolean = cameraRepository.isFullControlSharedLinkConfigurationSupported()
}
