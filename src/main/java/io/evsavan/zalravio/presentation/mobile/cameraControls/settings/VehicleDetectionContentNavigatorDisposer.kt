/*
 * Maps any string key to the shared NavigatorScreenModelDisposer for vehicle detection content;
 * the argument is ignored, so every key gets the same disposer.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.settings

import cafe.adriel.voyager.core.annotation.InternalVoyagerApi
import cafe.adriel.voyager.core.model.NavigatorScreenModelDisposer

@OptIn(InternalVoyagerApi::class)
private object VehicleDetectionContentNavigatorDisposer : (String) -> NavigatorScreenModelDisposer {
    override fun invoke(it: String): NavigatorScreenModelDisposer = NavigatorScreenModelDisposer
}
