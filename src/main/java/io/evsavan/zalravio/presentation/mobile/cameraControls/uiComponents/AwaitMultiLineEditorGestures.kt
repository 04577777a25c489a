/*
 * Turns each press on the multi-line editor into one selection callback: on the first down of a
 * gesture it scans the lines from last to first, asks getLineTouchRegion whether the touch lies
 * within selectedHandleRadiusPx of an available line, and reports that line's position in the
 * list.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.PointerInputScope

import io.evsavan.zalravio.presentation.mobile.cameraControls.model.Line
import io.evsavan.zalravio.presentation.mobile.cameraControls.model.LineTouchRegion
import io.evsavan.zalravio.presentation.mobile.cameraControls.model.ZoneHolder
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.util.getLineTouchRegion

import kotlinx.collections.immutable.ImmutableList

/**
 * Gesture handler for multi-line editor
 * Allows selecting or deselecting lines
 */
private suspend fun PointerInputScope.awaitMultiLineEditorGestures(
  adaptedLines: ImmutableList<ZoneHolder<Line>>,
  selectedHandleRadiusPx: Float,
  onLineClicked: (id: Int) -> Unit,
) {
  awaitEachGesture {
    val down = awaitFirstDown()

    // Topmost line wins; -1 is reported once no line was hit
    for (zoneIndex in adaptedLines.lastIndex downTo 0) {
      val holder = adaptedLines[zoneIndex]
      if (holder.isAvailable) {
        val region = getLineTouchRegion(
          position = down.position,
          line = holder.zone,
          threshold = selectedHandleRadiusPx,
        )

        if (region != LineTouchRegion.None) {
          onLineClicked(zoneIndex)
          break
        }
      }

      // A hit at index 0 breaks before this check, so -1 fires only after every line missed or was
      // unavailable; an empty list runs no pass and reports nothing.
      if (zoneIndex == 0) {
        onLineClicked(-1)
      }
    }
  }
}
