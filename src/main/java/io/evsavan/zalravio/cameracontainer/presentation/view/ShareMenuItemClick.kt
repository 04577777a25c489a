/*
 * Menu item action that first closes the menu and then calls onShareClick, in that order.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

private class ShareMenuItemClick(
    private val onDismissMenu: () -> Unit,
    private val onShareClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onDismissMenu()
        onShareClick()
    }
}
