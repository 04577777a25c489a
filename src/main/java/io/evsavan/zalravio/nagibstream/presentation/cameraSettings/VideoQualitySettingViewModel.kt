/*
 * Exposes the selected camera's video quality as a state flow and turns a quality choice into the
 * repository's SD or HD button action. The quality flow is derived from the repository's settings
 * flow in viewModelScope, and the change handler reads its current value to skip a choice that is
 * already active.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraSettings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.evsavan.zalravio.application.utils.mapState
import io.evsavan.zalravio.camerasettings.model.CameraSettingsQuality
import io.evsavan.zalravio.camerasettings.model.CameraSettingsQualityValue
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository
import io.evsavan.zalravio.nagibstream.presentation.CameraIsNotSelectedException
import io.evsavan.zalravio.nagibstream.presentation.CameraRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow

class VideoQualitySettingViewModel @Inject constructor(
    private val cameraManagementRepository: ICameraManagementRepository
) : ViewModel() {

    /**
     * Because qualityState reads this during construction, the lookup and any
     * CameraIsNotSelectedException happen when the view model is created.
     */
    private val cameraRepository: CameraRepository by lazy {
        cameraManagementRepository.selectedCameraRepository ?: throw CameraIsNotSelectedException()
    }

    private val qualityState = cameraRepository.cameraSettingsFlow
        .mapState(
            scope = viewModelScope,
            transform = { cameraSettings -> cameraSettings?.quality }
        )

    fun getQualityState(): StateFlow<CameraSettingsQualityValue?> = qualityState

    fun onQualityChanged(quality: CameraSettingsQuality) {
        // A null current value never equals the chosen quality, so the action still fires.
        if (quality == qualityState.value?.value) return

        if (quality == CameraSettingsQuality.sd) {
            cameraRepository.onViewSDButtonClicked()
        } else {
            cameraRepository.onViewHDButtonClicked()
        }
    }
}
