/*
 * Pans zoomed video content by dragging, clamping offsetX and offsetY so the scaled content cannot
 * be dragged past its own edges. The class is itself a suspend function taking a
 * PointerInputScope. It reads scale and view-model state when invoked, and it writes the offsets
 * back into the mutable states it was given.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.view.components

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.IntSize
import io.evsavan.zalravio.presentation.mobile.monitor.viewModel.PlayersViewModel
import kotlin.math.max
import kotlin.math.min

class PlayersDragHandler(
    private val scale: MutableFloatState,
    private val state: State<PlayersViewModel.State>,
    private val size: MutableState<IntSize>,
    private val offsetX: MutableFloatState,
    private val offsetY: MutableFloatState
) : suspend (PointerInputScope) -> Unit {

    override suspend fun invoke(scope: PointerInputScope) {
        // This check runs once per invocation, so a later change in scale or state neither starts
        // nor stops the detector until invoke runs again.
        if (scale.floatValue > 1f && (state.value.videoAspectRatio > 1f || state.value.fullscreen)) {
            // Example: width 1000 px at scale 2 gives maxX = 1000 × (2 − 1) / 2 = 500, so offsetX
            // stays within −500..500. Each change is consumed so other handlers skip it.
            scope.detectDragGestures(onDrag = { change, offset ->
                // Keep the pan within the overflow of the zoomed content
                val maxX = size.value.width * (scale.floatValue - 1f) / 2
                offsetX.value = max(-maxX, min(maxX, offsetX.floatValue + offset.x))
                val maxY = size.value.height * (scale.floatValue - 1f) / 2
                offsetY.value = max(-maxY, min(maxY, offsetY.floatValue + offset.y))
                change.consume()
            })
        }
    }
}
