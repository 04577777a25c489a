/*
 * Suspend action that waits 100 ms, then moves focus to the first player.
 */
package io.evsavan.zalravio.presentation.tv.videoWall.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

private class FocusFirstPlayerAfterDelay(
    private val firstPlayerFocusRequester: FocusRequester,
    private val cameraContainerFocused: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(100L)
        // Checked after the wait, so focus is not pulled back if it left the camera container in
        // the meantime.
        if (cameraContainerFocused.value) {
            firstPlayerFocusRequester.requestFocus()
        }
    }
}
