/*
 * Pans a zoomed player view by dragging, writing the shared offset states after clamping them
 * against the shared size and scale so the scaled picture never leaves the view.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.IntSize

import io.evsavan.zalravio.monitor.player.presentation.viewmodel.PlayersViewModel

import kotlin.math.max
import kotlin.math.min

internal suspend fun PointerInputScope.detectPlayerDrag(
    state: State<PlayersViewModel.State>,
    size: MutableState<IntSize>,
    scale: MutableFloatState,
    offsetX: MutableFloatState,
    offsetY: MutableFloatState
) {
    // The condition is read once when this suspend function starts, so a later change of aspect
    // ratio or fullscreen applies only if the gesture block is started again.
    if (state.value.videoAspectRatio > 1f || state.value.fullscreen) {
        detectDragGestures(
            onDrag = { change, dragAmount ->
                // Keep the zoomed picture from being dragged past its own edges
                val maxX = (size.value.width * (scale.floatValue - 1)) / 2
                val minX = -maxX
                offsetX.floatValue =
                    max(minX, min(maxX, offsetX.floatValue + dragAmount.x))

                val maxY = (size.value.height * (scale.floatValue - 1)) / 2
                val minY = -maxY
                offsetY.floatValue =
                    max(minY, min(maxY, offsetY.floatValue + dragAmount.y))

                change.consume()
            }
        )
    }
}
