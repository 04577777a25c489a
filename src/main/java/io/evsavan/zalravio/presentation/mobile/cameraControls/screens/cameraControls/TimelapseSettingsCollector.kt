/*
 * Shows the timelapse section in the view model's state only when the emitted reporting settings
 * are enabled.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.screens.cameraControls

import io.evsavan.zalravio.timelapse.domain.model.CameraTimelapseReportingSettings

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

private class TimelapseSettingsCollector(
    private val viewModel: CameraControlsViewModel,
) : FlowCollector<CameraTimelapseReportingSettings?> {
    override suspend fun emit(value: CameraTimelapseReportingSettings?) {
        with(viewModel) {
            // A null settings value counts as disabled, which hides the section.
            val enabled = value?.isEnabled ?: false
            _state.update { it.copy(timelapseVisible = enabled) }
        }
    }
}
