/*
 * Reads the menu flag through MonitorScreen and writes its negation back, so two calls in a row
 * restore the original value.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import androidx.compose.runtime.MutableState

/**
 * Toggles the main menu: shown becomes hidden and hidden becomes shown.
 */
internal class ToggleMainMenuAction(private val showMainMenu: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        MonitorScreen.setMainMenuShown(showMainMenu, !MonitorScreen.isMainMenuShown(showMainMenu))
    }
}
