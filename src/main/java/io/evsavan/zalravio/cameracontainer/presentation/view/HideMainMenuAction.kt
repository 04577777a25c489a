/*
 * Goes through MonitorScreen.setMainMenuShown with a fixed false instead of toggling, so calling
 * it twice keeps the menu hidden.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import androidx.compose.runtime.MutableState

/**
 * Always hides the main menu, whatever its current state.
 */
internal class HideMainMenuAction(private val showMainMenu: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        MonitorScreen.setMainMenuShown(showMainMenu, false)
    }
}
