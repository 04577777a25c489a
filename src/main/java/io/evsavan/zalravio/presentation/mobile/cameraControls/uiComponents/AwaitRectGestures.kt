/*
 * Runs the rect click hit-test once per gesture inside a pointer-input block.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.PointerInputScope
import io.evsavan.zalravio.presentation.mobile.cameraControls.model.ZoneHolder
import kotlinx.collections.immutable.ImmutableList

suspend fun PointerInputScope.awaitRectGestures(
    adaptedRects: ImmutableList<ZoneHolder<Rect>>,
    selectedHandleRadiusPx: Float,
    onRectClicked: (Int) -> Unit
) {
    // awaitEachGesture restarts the block after all pointers lift, so each new touch is tested
    // again.
    awaitEachGesture {
        awaitRectClick(adaptedRects, selectedHandleRadiusPx, onRectClicked)
    }
}
