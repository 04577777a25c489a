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
            val p = change.position.round()

            // Brush square around the touched cell, clamped to the grid bounds
            val half = (brushSize - 1) / 2
            val sizeH = sizeInCells.width
            val sizeV = sizeInCells.height
            // Touches outside the grid still map to the nearest edge cell.
            val centerI = (p.x / cellWidth).coerceIn(0, sizeH - 1)
            val i1 = (centerI - half).coerceAtLeast(0)
            val centerJ = (p.y / cellHeight).coerceIn(0, sizeV - 1)
            val j1 = (centerJ - half).coerceAtLeast(0)
            // Near an edge the square is cut short rather than shifted, e.g. brush 3 at cell 0
            // covers cells 0..2.
            val i2 = (i1 + brushSize - 1).coerceAtMost(sizeH - 1)
            val j2 = (j1 + brushSize - 1).coerceAtMost(sizeV - 1)

            for (i in i1..i2) for (j in j1..j2) onDraw(Cell(i, j))

            // Read before consume so the up state is still known; every up event commits the
            // stroke.
            val isUp = change.changedToUp()

            change.consume()

            if (isUp) {
                onDrawFinish()
            }
        }
    }
}
