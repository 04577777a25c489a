/*
 * Menu item action that first closes the menu and then calls onSettingsClick, in that order.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

private class SettingsMenuItemClick(
    private val onDismissMenu: () -> Unit,
    private val onSettingsClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onDismissMenu()
        onSettingsClick()
    }
}
