/*
 * Ignores its string argument and always returns the same NavigatorScreenModelDisposer value for
 * the personal mobility vehicle detection screen.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.settings

import cafe.adriel.voyager.core.model.NavigatorScreenModelDisposer

object CameraControlsPersonalMobilityVehicleDetectionScreenNavigatorScreenModelDisposer : (String) -> NavigatorScreenModelDisposer {
    override fun invoke(it: String): NavigatorScreenModelDisposer {
        return NavigatorScreenModelDisposer
    }
}
