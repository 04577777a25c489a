/*
 * Menu item action that first closes the menu and then calls onRemoveCameraClick, always in that
 * order.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

private class RemoveCameraMenuItemClick(
    private val onDismissMenu: () -> Unit,
    private val onRemoveCameraClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onDismissMenu()
        onRemoveCameraClick()
    }
}
