/*
 * Suspend action that hides the overlay at once, but only while the camera container reports
 * focus; otherwise it leaves showOverlay unchanged.
 */
package io.evsavan.zalravio.presentation.tv.videoWall.view

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

private class HideOverlayIfCameraFocused(
    private val cameraContainerFocused: MutableState<Boolean>,
    private val showOverlay: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (cameraContainerFocused.value) {
            showOverlay.value = false
        }
    }
}
