/*
 * Stores the chosen camera model in state through one Orbit reduce and leaves all other fields
 * unchanged.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wifi.viewModel

import io.evsavan.zalravio.cameraRegistration.data.model.ZalravioCameraModel
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<FCWifiRegistrationViewModel.State, FCWifiRegistrationViewModel.Event>.onZalravioCameraSelected(
    zalravioCameraModel: ZalravioCameraModel,
) {
    reduce {
        state.copy(
            cameraModel = zalravioCameraModel
        )
    }
}
