/*
 * Streams the camera's feature set into screen state by resolving the camera's device id and
 * handing each new feature value to settingsCollector.
 */
package io.evsavan.zalravio.presentation.mobile.cameraSettings.viewModel

import io.evsavan.zalravio.presentation.mobile.cameraSettings.viewModel.MonitorSettingsViewModel.State
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun MonitorSettingsViewModel.listenSettings(
    syntax: Syntax<State, Nothing>
) {
    // Null device ids and null features are dropped, so a missing camera leaves state unchanged; a
    // new device id cancels the previous device's feature flow.
    cameraFacade
        .getCameraFlow(cameraId)
        .map { camera ->
            camera?.deviceId
        }
        .filterNotNull()
        .flatMapLatest { deviceId ->
            controlsDataSource.getFeaturesFlow(deviceId)
        }
        .filterNotNull()
        .distinctUntilChanged()
        .collectLatest(settingsCollector(syntax))
}
