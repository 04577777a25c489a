/*
 * Keeps the location text in state in step with the camera's location and room entry.
 */
package io.evsavan.zalravio.presentation.mobile.cameraSettings.viewModel

import kotlinx.coroutines.flow.distinctUntilChanged
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun MonitorSettingsViewModel.listenLocation(
    syntax: Syntax<MonitorSettingsViewModel.State, *>,
) {
    locationsRepository.getCameraWithLocationAndRoomFlow(cameraId)
        .distinctUntilChanged()
        .collect { entity ->
            val cameraLocation = (entity?.locationTitle ?: "") + (entity?.roomTitle?.let { ", $it" } ?: "")
            // Title and room join as "Home, Kitchen"; with no room it is "Home", and with no
            // entity it is empty.
            syntax.reduce { state.copy(location = cameraLocation) }
        }
}
