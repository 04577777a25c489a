/*
 * Callback that hides the main menu by setting the shared state to false; repeated calls leave it
 * false.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import androidx.compose.runtime.MutableState

private class MainMenuCloseAction(
    private val showMainMenu: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showMainMenu.value = false
    }
}
