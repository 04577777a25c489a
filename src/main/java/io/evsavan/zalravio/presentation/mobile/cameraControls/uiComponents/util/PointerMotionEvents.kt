/*
 * Tracks one pointer per gesture in a loop. Each gesture waits for a down, then reads events until
 * that pointer lifts or is missing from an event.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.util

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.changedToUp
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChanged

/**
 * Reports the first pointer of each gesture: its down, every move and its up. Nothing is consumed
 * here; the callbacks consume what they act on. A new key or enabled value restarts the handling.
 */
fun Modifier.pointerMotionEvents(
    key: Any?,
    enabled: Boolean = true,
    onDown: (PointerInputChange) -> Unit = {},
    onMove: (PointerInputChange) -> Unit = {},
    onUp: (PointerInputChange) -> Unit = {},
): Modifier = pointerInput(key, enabled) {
    awaitEachGesture {
        // With requireUnconsumed = false, a down that a child or sibling has already consumed
        // still starts tracking.
        val down = awaitFirstDown(requireUnconsumed = false)
        onDown(down)
        while (true) {
            // Only the first pointer's id is followed. If that pointer is missing from an event,
            // the loop ends without onUp, so callers cannot rely on onUp closing every onDown.
            val change = awaitPointerEvent().changes.firstOrNull { it.id == down.id } ?: break
            if (change.changedToUp()) {
                onUp(change)
                break
            }
            // Events in which the pointer did not move are not reported.
            if (change.positionChanged()) onMove(change)
        }
    }
}
