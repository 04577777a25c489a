/*
 * Returns the same NavigatorScreenModelDisposer object for every screen key, and invoke never
 * reads the key.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.screens.smartEvents

import cafe.adriel.voyager.core.model.NavigatorScreenModelDisposer

object SmartEventsContentDisposerProvider :
    (String) -> NavigatorScreenModelDisposer {
    override fun invoke(screenKey: String): NavigatorScreenModelDisposer = NavigatorScreenModelDisposer
}
