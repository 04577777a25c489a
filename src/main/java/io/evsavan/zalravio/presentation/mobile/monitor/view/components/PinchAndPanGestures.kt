/*
 * Feeds every gesture of a pointer-input block to handlePinchAndPan, which updates the shared
 * scale and offset states in place.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.view.components

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.IntSize

// Функция обработки зума и панорамирования
suspend fun PointerInputScope.pinchAndPanGestures(
    minScale: Float,
    maxScale: Float,
    scale: MutableFloatState,
    size: MutableState<IntSize>,
    offsetX: MutableFloatState,
    offsetY: MutableFloatState
) {
    // awaitEachGesture starts the next handler run only after all pointers are up.
    awaitEachGesture {
        handlePinchAndPan(minScale, maxScale, scale, size, offsetX, offsetY)
    }
}
