/*
 * Reacts to each landscape flag. On phones, it first triggers an orientation-change event when the
 * flag disagrees with the device rotation. It then records the flag in state.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import android.view.Surface

import de.palm.composestateevents.triggered

import io.evsavan.common.ui.isPhone
import io.evsavan.zalravio.application.utils.ScreenOrientation

import kotlinx.coroutines.flow.FlowCollector

internal class OrientationChangeSink(
    private val viewModel: MonitorViewModel
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        val isPhone = viewModel.state.value.windowType.isPhone

        if (isPhone) {
            // ROTATION_90 and ROTATION_270 count as rotated. For example, a true flag with
            // ROTATION_0 triggers Landscape, and a false flag with ROTATION_90 triggers Portrait.
            val isRotated = viewModel.state.value.deviceRotation != Surface.ROTATION_0
                    && viewModel.state.value.deviceRotation != Surface.ROTATION_180

            if (value && !isRotated) {
                // Writes _state directly instead of going through updateState. When the flag and
                // rotation already agree, no event fires.
                viewModel._state.value = viewModel.state.value.copy(
                    event = triggered(MonitorViewModel.Event.OrientationChanged(ScreenOrientation.Landscape))
                )
            } else if (!value && isRotated) {
                viewModel._state.value = viewModel.state.value.copy(
                    event = triggered(MonitorViewModel.Event.OrientationChanged(ScreenOrientation.Portrait))
                )
            }
        }

        // Also runs on non-phone windows, so isLandscape follows the flag even when no event is
        // triggered.
        viewModel.updateState { it.copy(isLandscape = value) }
    }
}
