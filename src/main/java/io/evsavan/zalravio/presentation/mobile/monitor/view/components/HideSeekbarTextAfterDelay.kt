/*
 * Suspends half a second, then clears the flag that shows the seekbar text.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.view.components

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun hideSeekbarTextAfterDelay(showTextState: MutableState<Boolean>) {
    delay(500L)
    showTextState.value = false

}
