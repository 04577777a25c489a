/*
 * Exposes the current monitor's timeline position and screen orientation to the local camera
 * player container, plus a device optimization check. The monitor repository is read once at
 * construction, and both flows are passed through unchanged, so the view observes that
 * repository's state directly.
 */
package io.evsavan.zalravio.nagibstream.presentation.localCameraPlayerContainer

import io.evsavan.zalravio.application.utils.ScreenOrientation
import io.evsavan.zalravio.application.utils.hardware.IDeviceInfoManager
import io.evsavan.zalravio.base.presentation.viewmodel.BaseViewModel
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository
import io.evsavan.zalravio.timeline.domain.models.TimelinePosition
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow

class LocalCameraPlayerContainerViewModel @Inject constructor(
    cameraManagementRepository: ICameraManagementRepository,
    private val deviceInfoManager: IDeviceInfoManager
) : BaseViewModel() {

    private val currentMonitorRepository = cameraManagementRepository.currentMonitorRepository

    val timelinePositionStateFlow: StateFlow<TimelinePosition> = currentMonitorRepository.timelinePositionStateFlow
    val screenOrientationStateFlow: StateFlow<ScreenOrientation> = currentMonitorRepository.screenOrientationStateFlow

    /**
     * Maps straight to shouldEnableOptimizations on every call; the result is never cached.
     */
    fun isDeviceWithLowMemory(): Boolean = deviceInfoManager.shouldEnableOptimizations()
}
