/*
 * Applies pinch zoom and pan to caller-owned Compose states, handling one gesture at a time until
 * no pointer is pressed. Only events with exactly two changes count, and scale is clamped first so
 * the pan limits use the new scale.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.IntSize

suspend fun PointerInputScope.detectPinchZoomAndPan(
    minScale: Float,
    maxScale: Float,
    scale: MutableFloatState,
    size: MutableState<IntSize>,
    offsetX: MutableFloatState,
    offsetY: MutableFloatState
) {
    awaitEachGesture {

        awaitFirstDown()

        while (true) {
            val event = awaitPointerEvent()

            if (event.changes.size == 2) {

                // For example, a scale of 2 with a zoom of 1.5 gives 3, which is then limited to
                // the range from minScale to maxScale.
                scale.floatValue = (scale.floatValue * event.calculateZoom())
                    .coerceAtMost(maxScale)
                    .coerceAtLeast(minScale)

                // The limit is half the extra width at this scale: a width of 1000 at scale 2
                // allows offsets from -500 to 500.
                val maxTranslationX = (size.value.width * (scale.floatValue - 1)) / 2
                val panDelta = event.calculatePan()
                offsetX.floatValue =
                    (offsetX.floatValue + panDelta.x).coerceAtMost(maxTranslationX)
                        .coerceAtLeast(-maxTranslationX)
                val maxTranslationY = (size.value.height * (scale.floatValue - 1)) / 2
                offsetY.floatValue =
                    (offsetY.floatValue + panDelta.y).coerceAtMost(maxTranslationY)
                        .coerceAtLeast(-maxTranslationY)

                event.changes.forEach { pointerInputChange ->
                    pointerInputChange.consume()
                }
            }

            // The gesture ends when every pointer is lifted, and awaitEachGesture then waits for
            // the next first down.
            if (event.changes.none { it.pressed }) {
                break
            }
        }
    }
}
