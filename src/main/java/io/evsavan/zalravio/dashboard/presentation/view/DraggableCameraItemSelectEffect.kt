/*
 * Calls selectCamera only when dragging outside selection mode; otherwise returns with no effect.
 */
package io.evsavan.zalravio.dashboard.presentation.view

private suspend fun draggableCameraItemSelectEffect(
    isDragging: Boolean,
    selectionMode: Boolean,
    selectCamera: () -> Unit,
) {
    if (isDragging && !selectionMode) {
        selectCamera()
    }
}
