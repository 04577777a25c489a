/*
 * Mirrors each distinct non-null camera model into the settings state: name, premium, access,
 * version, device and settings availability. The view model's initialDestinationConsumed flag lets
 * initialDestination fire once.
 */
package io.evsavan.zalravio.presentation.mobile.cameraSettings.viewModel

import de.palm.composestateevents.triggered
import kotlinx.coroutines.flow.distinctUntilChanged
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun MonitorSettingsViewModel.listenCamera(
    syntax: Syntax<MonitorSettingsViewModel.State, *>,
) {
    // distinctUntilChanged drops equal consecutive models so they cause no extra reduce; null
    // models are skipped without touching state.
    cameraFacade.getCameraFlow(cameraId)
        .distinctUntilChanged()
        .collect { cameraModel ->
            cameraModel ?: return@collect

            // The initial destination is delivered only with the first camera emission
            val destinationForEvent = if (!initialDestinationConsumed) {
                initialDestinationConsumed = true
                initialDestination
            } else null

            syntax.reduce {
                // With no destination due, the existing event is kept, so a triggered event is not
                // cleared before it is consumed.
                state.copy(
                    name = cameraModel.name,
                    hasPremium = cameraModel.hasPremium,
                    accessIsFull = cameraModel.accessIsFull(),
                    appVersion = cameraModel.appVersion,
                    deviceId = cameraModel.deviceId,
                    settingsAvailable = cameraModel.platform.settingsAvailable(),
                    initialDestinationEvent = destinationForEvent
                        ?.let(::triggered)
                        ?: state.initialDestinationEvent
                )
            }
        }
}
