/*
 * Returns the NavigatorScreenModelDisposer object from Voyager, the same instance on each call.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.settings

import cafe.adriel.voyager.core.model.NavigatorScreenModelDisposer

internal fun getLineCrossingDetectionDisposer(rootKey: String): NavigatorScreenModelDisposer {
    return NavigatorScreenModelDisposer
}
