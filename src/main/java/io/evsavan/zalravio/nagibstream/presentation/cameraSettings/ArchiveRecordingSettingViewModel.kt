/*
 * Exposes the selected camera's archive recording setting as UI state and sends user changes to
 * that camera's repository. The state is derived from the repository's settings flow in
 * viewModelScope.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraSettings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import io.evsavan.zalravio.application.utils.mapState
import io.evsavan.zalravio.camerasettings.model.ArchiveRecording
import io.evsavan.zalravio.camerasettings.model.ArchiveRecordingState
import io.evsavan.videos.data.api.settings.model.CameraSettingsValueState
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository
import io.evsavan.zalravio.nagibstream.presentation.CameraIsNotSelectedException

import javax.inject.Inject

class ArchiveRecordingSettingViewModel @Inject constructor(
    private val cameraManagementRepository: ICameraManagementRepository
): ViewModel() {
    /**
     * This is first read while archiveRecordingState is initialized, so constructing the view
     * model with no camera selected throws CameraIsNotSelectedException.
     */
    private val cameraRepository by lazy {
        cameraManagementRepository.selectedCameraRepository ?: throw CameraIsNotSelectedException()
    }

    val archiveRecordingState =
        cameraRepository.cameraSettingsFlow.mapState(viewModelScope) {
            // Null when the settings or their archive entry are null; isPending is true only while
            // the value's state is pending.
            it?.archive?.let {
                ArchiveRecordingState(
                    current = it.value,
                    isPending = it.state == CameraSettingsValueState.pending
                )
            }
        }

    fun onSettingChanged(new: ArchiveRecording) {
        val newValue = new
        val currentValue = archiveRecordingState.value?.current
        // This is an identity check, and a null current value never matches, so the repository is
        // then called.
        if( newValue === currentValue ) return
        cameraRepository.setArchiveRecording(new)
    }
}
