/*
 * Callback that flips the shared main-menu visibility state, so two calls restore the original
 * value.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import androidx.compose.runtime.MutableState

private class MainMenuToggleAction(
    private val showMainMenu: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showMainMenu.value = !showMainMenu.value
    }
}
