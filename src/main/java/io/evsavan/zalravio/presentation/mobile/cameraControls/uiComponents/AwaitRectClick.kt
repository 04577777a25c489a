/*
 * Hit-tests one touch-down against the zone rects, checking the last entry first, and reports one
 * result through the callback.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import io.evsavan.zalravio.presentation.mobile.cameraControls.model.RectTouchRegion
import io.evsavan.zalravio.presentation.mobile.cameraControls.model.ZoneHolder
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.util.getRectTouchRegion
import kotlinx.collections.immutable.ImmutableList

/**
 * Reports the index of the topmost available rect hit by the first touch,
 * or -1 when none of the rects was hit.
 */
suspend fun AwaitPointerEventScope.awaitRectClick(
    adaptedRects: ImmutableList<ZoneHolder<Rect>>,
    selectedHandleRadiusPx: Float,
    onRectClicked: (Int) -> Unit
) {
    val downEvent = awaitFirstDown()
    // With an empty list, lastIndex is -1, so the loop is skipped and no callback fires.
    var index = adaptedRects.lastIndex
    while (index >= 0) {
        if (
            adaptedRects[index].isAvailable
            &&
            getRectTouchRegion(downEvent.position, adaptedRects[index].zone, selectedHandleRadiusPx) != RectTouchRegion.None
        ) {
            // break stops at the first hit, so the callback runs once per touch.
            onRectClicked(index)
            break
        }
        // Only reached after index 0 has also missed. For three rects, indices 2, 1 and 0 fail and
        // then -1 is reported.
        if (index == 0) {
            onRectClicked(-1)
        }
        index--
    }
}
