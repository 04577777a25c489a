package io.evsavan.zalravio.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Waits for [delaySec] seconds, then sets the stored image data to null and updates the delay for
 * the next attempt.
 *
 * The [delaySec] parameter is doubled, so each following reload waits twice as long.
 *
 * @param delaySec The delay in seconds before the image data is cleared.
 */
suspend fun gridCameraImageReload(delaySec: MutableIntState, imageData: MutableState<String?>) {
    // The duration is read before the wait, so a change to delaySec during the delay affects only
    // the next call.
    val delaySecExtra = gridCameraImageDelaySec(delaySec).toDuration(DurationUnit.SECONDS)
    delay(delaySecExtra)
    // Clearing the data to null comes after the wait, so the image shows until the delay ends.
    setGridCameraImageImageData(imageData, null)
    // The delay doubles with each call, for example 2, 4, then 8 seconds; Int overflow is not
    // guarded.
    setGridCameraImageDelaySec(delaySec, gridCameraImageDelaySec(delaySec) * 2)
}

private fun gridCameraImageDelaySec(delaySec: MutableIntState) = delaySec.intValue

private fun setGridCameraImageDelaySec(delaySec: MutableIntState, value: Int) { delaySec.intValue = value }

private fun setGridCameraImageImageData(imageData: MutableState<String?>, value: String?) { imageData.value = value }
