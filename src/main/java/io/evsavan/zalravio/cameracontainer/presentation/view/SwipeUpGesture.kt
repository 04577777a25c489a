/*
 * Calls onSwipeUp on each upward vertical drag step, but only if a callback exists and the scale
 * is exactly 1.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.PointerInputScope

private suspend fun PointerInputScope.detectSwipeUp(onSwipeUp: (() -> Unit)?, scale: MutableFloatState) {
    // Both conditions are checked once at start; a negative dragAmount means upward movement.
    if (onSwipeUp != null && scale.floatValue == 1f) detectVerticalDragGestures { _, dragAmount ->
        if (dragAmount < 0) onSwipeUp()
    }
}
