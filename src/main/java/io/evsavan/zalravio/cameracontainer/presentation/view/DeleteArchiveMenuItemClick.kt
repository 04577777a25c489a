/*
 * Menu item action that first closes the menu and then calls onDeleteArchiveClick, always in that
 * order.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

private class DeleteArchiveMenuItemClick(
    private val onDismissMenu: () -> Unit,
    private val onDeleteArchiveClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onDismissMenu()
        onDeleteArchiveClick()
    }
}
