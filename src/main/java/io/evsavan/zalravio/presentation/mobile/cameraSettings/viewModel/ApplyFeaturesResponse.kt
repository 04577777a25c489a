/*
 * Folds a features response into the settings state: local storage counts as available whenever
 * the response carries a non-null localStorage.
 */
package io.evsavan.zalravio.presentation.mobile.cameraSettings.viewModel

import io.evsavan.zalravio.cameraControls.model.FeaturesResponse
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<MonitorSettingsViewModel.State, *>.applyFeaturesResponse(
    response: FeaturesResponse,
) {
    reduce {
        state.copy(
            localStorageAvailable = response.localStorage != null
        )
    }
}
