/*
 * Maps any screen key to the single NavigatorScreenModelDisposer object and ignores the key passed
 * to invoke.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.screens.smartEvents

import cafe.adriel.voyager.core.model.NavigatorScreenModelDisposer

object SmartEventsMainContentDisposerProvider :
    (String) -> NavigatorScreenModelDisposer {
    override fun invoke(screenKey: String): NavigatorScreenModelDisposer = NavigatorScreenModelDisposer
}
