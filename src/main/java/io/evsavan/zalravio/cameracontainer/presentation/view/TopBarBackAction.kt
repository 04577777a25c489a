/*
 * Picks the back behaviour by container type. Camera containers only raise the exit dialog flag
 * and keep the screen on the stack, while all others pop the navigator at once.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import androidx.compose.runtime.MutableState
import cafe.adriel.voyager.navigator.Navigator

/**
 * Back action: camera containers ask for exit confirmation, other containers pop immediately.
 */
internal class TopBarBackAction(private val screen: MonitorScreen, private val navigator: Navigator, private val showExitDialog: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        if (screen.containerType.isCamera()) {
            MonitorScreen.setExitDialogShown(showExitDialog, true)
        } else {
            navigator.pop()
        }
    }
}
