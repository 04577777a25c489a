/*
 * Runs one pinch-and-pan gesture, reading events from the first touch until no pointer is pressed.
 * Each two-pointer event multiplies the scale by the pinch zoom within minScale to maxScale and
 * adds the pan to the offsets within bounds, and the caller reads these shared states.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.view.components

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.unit.IntSize
import kotlin.math.max
import kotlin.math.min

// Обработка зума и панорамирования
suspend fun AwaitPointerEventScope.handlePinchAndPan(
    minScale: Float,
    maxScale: Float,
    scale: MutableFloatState,
    size: MutableState<IntSize>,
    offsetX: MutableFloatState,
    offsetY: MutableFloatState
) {
    awaitFirstDown()
    do {
        val event = awaitPointerEvent()
        // Events without exactly two pointers change nothing.
        if (event.changes.size == 2) {
            var newScale = scale.floatValue * event.calculateZoom()
            newScale = max(minScale, min(newScale, maxScale))
            scale.floatValue = newScale

            // Each offset may reach half the size gained by zooming, so width 400 at scale 1.5
            // allows ±100 and scale 1 allows 0.
            val maxOffsetX = (size.value.width * (scale.floatValue - 1)) / 2
            val maxOffsetY = (size.value.height * (scale.floatValue - 1)) / 2
            val pan = event.calculatePan()

            var newOffsetX = offsetX.floatValue + pan.x
            newOffsetX = max(-maxOffsetX, min(newOffsetX, maxOffsetX))
            offsetX.floatValue = newOffsetX

            var newOffsetY = offsetY.floatValue + pan.y
            newOffsetY = max(-maxOffsetY, min(newOffsetY, maxOffsetY))
            offsetY.floatValue = newOffsetY

            // Marks the changes consumed so that handlers checking consumption skip them.
            event.changes.forEach { it.consume() }
        }
    } while (event.changes.any { it.pressed })
}
