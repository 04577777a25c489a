/*
 * Returns the single NavigatorScreenModelDisposer object for any screen key, and the key passed to
 * invoke is not used.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.settings

import cafe.adriel.voyager.core.model.NavigatorScreenModelDisposer

object CameraControlsHumanDetectionDisposerProvider :
    (String) -> NavigatorScreenModelDisposer {
    override fun invoke(screenKey: String): NavigatorScreenModelDisposer = NavigatorScreenModelDisposer
}
