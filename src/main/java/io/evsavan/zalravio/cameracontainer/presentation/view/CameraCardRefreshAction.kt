/*
 * Retries a camera card's image with exponential backoff: each call launches a coroutine that
 * waits the current delay, clears the image to null, and then doubles the delay for the next call.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class CameraCardRefreshAction(
    private val scope: CoroutineScope,
    private val delaySec: MutableIntState,
    private val imageData: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        launchRefresh()
    }

    fun launchRefresh() {
        scope.launch {
            delay(delaySec.intValue.toDuration(DurationUnit.SECONDS))
            imageData.value = null
            // Doubling happens after the wait, so a delay of 2 seconds gives waits of 2, 4 and 8
            // seconds on three successive calls.
            delaySec.intValue *= 2
        }
    }
}
