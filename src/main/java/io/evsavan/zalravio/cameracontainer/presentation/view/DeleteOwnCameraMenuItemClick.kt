/*
 * Menu item action that first closes the menu and then calls onDeleteOwnCameraClick, always in
 * that order.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

private class DeleteOwnCameraMenuItemClick(
    private val onDismissMenu: () -> Unit,
    private val onDeleteOwnCameraClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onDismissMenu()
        onDeleteOwnCameraClick()
    }
}
