/*
 * In selection mode a click calls selectCamera, otherwise onCameraClick; both branches ignore the
 * passed String.
 */
package io.evsavan.zalravio.dashboard.presentation.view

private class DraggableCameraItemClick(
    private val selectionMode: Boolean,
    private val selectCamera: () -> Unit,
    private val onCameraClick: () -> Unit,
) : (String) -> Unit by {
    if (selectionMode) {
        selectCamera()
    } else {
        onCameraClick()
    }
}
