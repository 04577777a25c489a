/*
 * Returns the same NavigatorScreenModelDisposer value for any string key it is given, and never
 * reads the key.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.settings

import cafe.adriel.voyager.core.model.NavigatorScreenModelDisposer

object CameraControlsMotionDetectionScreenNavigatorScreenModelDisposer : (String) -> NavigatorScreenModelDisposer {
    override fun invoke(it: String): NavigatorScreenModelDisposer {
        return NavigatorScreenModelDisposer
    }
}
