/*
 * Turns every pointer change into a square block of grid cells passed to onDraw, and calls
 * onDrawFinish when a pointer lifts; the loop never returns, so it only ends when the enclosing
 * coroutine is cancelled.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.changedToUp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.round

suspend fun AwaitPointerEventScope.drawGrid(
    onDrawFinish: () -> Unit,
    brushSize: Int,
    cellWidth: Int,
    sizeInCells: IntSize,
    cellHeight: Int,
    onDraw: (Cell) -> Unit
) {
    while (true) {
        val event = awaitPointerEvent()
        event.changes.forEach { change ->
            val position = change.position.round()

            // Brush square around the touched cell, clamped to the grid bounds
            val half = (brushSize - 1) / 2
            val sizeH = sizeInCells.width
            val sizeV = sizeInCells.height
            // Pixel to cell index, e.g. x 95 with cellWidth 20 gives column 4; zero cell sizes or
            // an empty grid make this throw.
            val centerI = (position.x / cellWidth).coerceIn(0, sizeH - 1)
            val startI = (centerI - half).coerceAtLeast(0)
            val centerJ = (position.y / cellHeight).coerceIn(0, sizeV - 1)
            val startJ = (centerJ - half).coerceAtLeast(0)
            // End is measured from the clamped start, so at the left or top edge the brush shifts
            // inward and keeps full size (centre 0, size 3 gives 0..2), while at the right or
            // bottom edge it is cut off.
            val endI = (startI + brushSize - 1).coerceAtMost(sizeH - 1)
            val endJ = (startJ + brushSize - 1).coerceAtMost(sizeV - 1)

            for (i in startI..endI) for (j in startJ..endJ) onDraw(Cell(i, j))

            val isUp = change.changedToUp()

            change.consume()

            // Cells at the lift position are drawn before the finish callback runs.
            if (isUp) {
                onDrawFinish()
            }
        }
    }
}
