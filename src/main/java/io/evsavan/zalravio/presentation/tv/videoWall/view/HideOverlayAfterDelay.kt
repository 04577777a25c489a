/*
 * Clears showOverlay one second after being invoked; if the coroutine is cancelled during the
 * delay, the overlay stays shown.
 */
package io.evsavan.zalravio.presentation.tv.videoWall.view

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

private class HideOverlayAfterDelay(
    private val showOverlay: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(1000L)
        showOverlay.value = false
    }
}
