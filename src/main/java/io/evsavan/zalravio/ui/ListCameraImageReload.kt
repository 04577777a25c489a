package io.evsavan.zalravio.ui

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Waits for [delaySec] seconds, then updates the delay for the next attempt.
 *
 * The [delaySec] parameter is doubled, so each following reload waits twice as long.
 *
 * @param delaySec The delay in seconds to wait.
 */
suspend fun listCameraImageReload(delaySec: MutableIntState) {
    // The delay is read once before waiting; a zero delay returns at once and stays zero after
    // doubling.
    val delaySecExtra = listCameraImageDelaySec(delaySec).toDuration(DurationUnit.SECONDS)
    delay(delaySecExtra)
    // The doubled delay is stored only after the wait, so a cancelled call leaves it unchanged.
    setListCameraImageDelaySec(delaySec, listCameraImageDelaySec(delaySec) * 2)
}

private fun listCameraImageDelaySec(delaySec: MutableIntState) = delaySec.intValue

private fun setListCameraImageDelaySec(delaySec: MutableIntState, value: Int) { delaySec.intValue = value }
