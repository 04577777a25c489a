/*
 * Provides Compose editors for straight lines drawn over a grid-sized area. MultiLineEditor
 * converts each zone from grid coordinates to screen pixels, draws the unselected zones and any
 * matching second lines, and reports taps as an index. It then hands the zone at selectedIndex to
 * LineEditor. LineEditor keeps its working copy in screen pixels and converts it back to grid
 * coordinates before each onLineChanged or onLineSaved call. Line and SecondLine only paint, and
 * drawLetter draws the A and B labels as an outlined bold glyph on the native Android canvas.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents

import android.graphics.Paint
import android.graphics.Typeface
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.sp
import io.evsavan.zalravio.presentation.mobile.cameraControls.model.Line
import io.evsavan.zalravio.presentation.mobile.cameraControls.model.LineTouchRegion
import io.evsavan.zalravio.presentation.mobile.cameraControls.model.ZoneHolder
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.util.pointerMotionEvents
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.util.calculateAngle
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.util.calculateOffset
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.util.clipLineToRect
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.util.drawHandle
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.util.findMidpoint
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.util.getLineTouchRegion
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.util.gridPointToScreen
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.util.screenPointToGrid
import io.evsavan.zalravio.ui.theme.Palette
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.coroutineScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import kotlin.math.max
import kotlin.math.min

/**
 * Edits one line by pointer: a press picks the start handle, the end handle or the segment, each
 * move updates the on-screen copy and reports it in grid coordinates, and the release reports the
 * final grid line through onLineSaved.
 */
@Composable
fun LineEditor(
    initialLine: Line,
    onLineChanged: (Line) -> Unit,
    onLineSaved: (Line) -> Unit,
    gridSize: IntSize,
    boxSize: Size,
    color: Color,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    selectedHandleRadius: Dp = 16.dp,
    extraLetterPadding: Boolean = false,
    drawLabels: Boolean = true,
) {
    // Keyed on enabled, so toggling enabled recreates this state and drops any grab that was in
    // progress.
    var selectedHandle by remember(enabled) { mutableStateOf<LineTouchRegion>(LineTouchRegion.None) }
    val density = LocalDensity.current
    val selectedHandleRadiusPx = with(density) { selectedHandleRadius.toPx() }
    var touchPoint by remember { mutableStateOf(Offset.Zero) }
    var touchPointOffset by remember { mutableStateOf(Offset.Zero) }
    // Whole box in local pixels, from (0,0) to boxSize. Handle drags are clamped against its width
    // and height.
    val mainRect = remember(boxSize) {
        mutableStateOf(Rect(Offset.Zero, boxSize))
    }
    // Box shrunk by the handle radius on every side, used to bound segment drags. With a 300x200
    // box and a 40px radius it is (40,40) with size 220x120. A box smaller than two radii
    // collapses to size 0 instead of going negative.
    val rect = remember(boxSize, selectedHandleRadiusPx) {
        mutableStateOf(
            Rect(
                offset = Offset(
                    selectedHandleRadiusPx,
                    selectedHandleRadiusPx
                ),
                size = Size(
                    maxOf(boxSize.width - (selectedHandleRadiusPx * 2), 0f),
                    maxOf(boxSize.height - (selectedHandleRadiusPx * 2), 0f)
                )
            )
        )
    }
    // Screen-pixel copy of initialLine. It is recomputed when the caller passes a new line or the
    // box resizes, and that reseeds the three line states below.
    val initialLineScreenOffset = remember(initialLine, boxSize) {
        initialLine.copy(
            start = gridPointToScreen(
                gridSize,
                boxSize,
                selectedHandleRadiusPx,
                initialLine.start
            ),
            end = gridPointToScreen(gridSize, boxSize, selectedHandleRadiusPx, initialLine.end)
        )
    }
    // Working line in screen pixels. It is redrawn on every move and reset whenever
    // initialLineScreenOffset changes.
    var line by remember(initialLineScreenOffset) { mutableStateOf(initialLineScreenOffset) }
    var initialTapLine by remember(initialLineScreenOffset) { mutableStateOf(initialLineScreenOffset) }
    // Base for segment drags. Each move adds only the motion since the last event to this line,
    // and the line is replaced when a drag lands.
    var savedLine by remember(initialLineScreenOffset) { mutableStateOf(initialLineScreenOffset) }
    // Pointer position of the previous segment-drag event. Each move measures its motion from
    // here.
    var translateOrigin by remember { mutableStateOf(Offset.Zero) }

    // Works out what the press grabbed and stores the anchors that later moves need. It does
    // nothing when the editor is disabled.
    val onPointerDown = { change: PointerInputChange ->
        if (enabled) {
            initialTapLine = line
            touchPoint = change.position
            selectedHandle = getLineTouchRegion(touchPoint, line, selectedHandleRadiusPx)

            // Gap between the handle centre and the finger, so the handle keeps its position
            // relative to the finger instead of jumping under it. A handle at (100,100) pressed at
            // (110,95) gives (-10,5).
            touchPointOffset = when (selectedHandle) {
                LineTouchRegion.Start -> {
                    initialTapLine.start - touchPoint
                }
                LineTouchRegion.End -> {
                    initialTapLine.end - touchPoint
                }
                else -> Offset.Zero
            }

            if (selectedHandle == LineTouchRegion.Segment) {
                // Запоминаем позицию начала перемещения
                translateOrigin = touchPoint
                savedLine = line
            }
        }
    }

    // Moves the grabbed part and reports every step in grid coordinates. Consuming the change
    // stops other pointer handlers from reacting to the same drag.
    val onPointerDrag = { change: PointerInputChange ->
        if (enabled) {
            val newX = change.position.x + touchPointOffset.x
            val newY = change.position.y + touchPointOffset.y

            when (selectedHandle) {
                LineTouchRegion.Start, LineTouchRegion.End -> {
                    // Clamps x to the range [radius, width - radius] so the whole handle stays
                    // inside the box. With width 300 and radius 40, a finger at x=290 puts the
                    // handle at 260, and x=10 puts it at 40.
                    val x = max(min(
                        newX, (mainRect.value.right - mainRect.value.left) - selectedHandleRadiusPx
                    ),selectedHandleRadiusPx)

                    val y = max(min(
                        newY, (mainRect.value.bottom - mainRect.value.top) - selectedHandleRadiusPx
                    ),selectedHandleRadiusPx)

                    // touchPoint is reused here as the clamped handle position, not the raw finger
                    // position.
                    touchPoint = Offset(x, y)
                    val newLine = if (selectedHandle == LineTouchRegion.Start) {
                        line.copy(start = touchPoint)
                    } else {
                        line.copy(end = touchPoint)
                    }
                    line = newLine
                    onLineChanged(
                        line.copy(
                            start = screenPointToGrid(
                                gridSize,
                                boxSize,
                                selectedHandleRadiusPx,
                                line.start
                            ),
                            end = screenPointToGrid(
                                gridSize,
                                boxSize,
                                selectedHandleRadiusPx,
                                line.end
                            )
                        )
                    )
                    change.consume()
                }

                // Moves both ends by the same offset, so the line keeps its length and angle.
                LineTouchRegion.Segment -> {
                    // Вычисляем смещение от начальной позиции касания
                    val offset = change.position - translateOrigin

                    // Создаем временную линию с новой позицией
                    val tempLine = savedLine.copy(
                        start = savedLine.start + offset,
                        end = savedLine.end + offset
                    )

                    // Ограничиваем рисунок областью ограничения
                    val clippedLine = clipLineToRect(tempLine, rect.value)
                    // When clipLineToRect returns null the line stays where it is, and the motion
                    // of that event is lost because translateOrigin still moves forward below.
                    if (clippedLine != null) {
                        // Обновляем линию без прыжков
                        line = clippedLine
                        savedLine = clippedLine
                        onLineChanged(
                            line.copy(
                                start = screenPointToGrid(gridSize, boxSize, selectedHandleRadiusPx, line.start),
                                end = screenPointToGrid(gridSize, boxSize, selectedHandleRadiusPx, line.end)
                            )
                        )
                    }
                    // Для следующей итерации дэда (при условии непрерывного драга) используем текущую позицию
                    translateOrigin = change.position
                    change.consume()
                }

                // A press that missed the line and both handles leaves the line untouched and does
                // not consume the event.
                LineTouchRegion.None -> {}
            }
        }
    }

    // Runs even when disabled, but only acts if something was grabbed, and it clears the grab
    // first.
    val onPointerUp = { _: PointerInputChange ->
        if (selectedHandle != LineTouchRegion.None) {
            selectedHandle = LineTouchRegion.None
            // Grid version of the final line. This is the value handed to onLineSaved.
            val newLine = line.copy(
                start = screenPointToGrid(gridSize, boxSize, selectedHandleRadiusPx, line.start),
                end = screenPointToGrid(gridSize, boxSize, selectedHandleRadiusPx, line.end)
            )
            // Maps the grid line back to screen pixels, so the drawn line matches the position
            // that was saved rather than the raw finger position.
            line = line.copy(
                start = gridPointToScreen(gridSize, boxSize, selectedHandleRadiusPx, newLine.start),
                end = gridPointToScreen(gridSize, boxSize, selectedHandleRadiusPx, newLine.end)
            )
            onLineSaved(newLine)
            initialTapLine = line
        }
    }

    Box(modifier = modifier) {
        // The pointer handler covers the whole box and is keyed on initialLine.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .pointerMotionEvents(
                    key = initialLine,
                    onDown = onPointerDown,
                    onMove = onPointerDrag,
                    onUp = onPointerUp,
                    enabled = enabled
                )
        ) {
            // Resting handles are drawn at half the selected radius, and the grabbed handle is
            // drawn at full radius.
            Line(
                line = line,
                handleRadius = selectedHandleRadiusPx / 2,
                selectedHandleRadius = selectedHandleRadiusPx,
                selectedHandle = selectedHandle,
                color = color,
                enabled = enabled,
                modifier = Modifier.fillMaxSize(),
                extraLetterPadding = extraLetterPadding,
                drawLabels = drawLabels
            )
        }
    }
}

/**
 * Shows every available zone and lets a tap pick one through onLineClicked. The zone at
 * selectedIndex is handed to LineEditor, which draws it with handles. Zones with isAvailable false
 * are neither drawn nor tappable.
 */
@Composable
fun MultiLineEditor(
    lines: ImmutableList<ZoneHolder<Line>>,
    onLineChanged: (ZoneHolder<Line>) -> Unit,
    onLineSaved: (ZoneHolder<Line>) -> Unit,
    onLineClicked: (Int) -> Unit,
    selectedIndex: Int,
    gridSize: IntSize,
    boxSize: Size,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    selectedHandleRadius: Dp = 16.dp,
    secondLines: ImmutableList<Line>? = null,
    extraLetterPadding: Boolean = false,
    drawLabels: Boolean = true,
) {
    val density = LocalDensity.current
    val selectedHandleRadiusPx = with(density) { selectedHandleRadius.toPx() }

    // Screen-pixel copies of the zones. Each copy keeps its position in the list so it lines up
    // with lines and selectedIndex.
    val remappedLines = remember(lines, boxSize) {
        lines.map {
            it.copy(
                zone = it.zone.copy(
                    start = gridPointToScreen(
                        gridSize,
                        boxSize,
                        selectedHandleRadiusPx,
                        it.zone.start
                    ),
                    end = gridPointToScreen(gridSize, boxSize, selectedHandleRadiusPx, it.zone.end)
                )
            )
        }.toImmutableList()
    }

    // Null when secondLines is null, and then nothing is drawn for second lines.
    val remappedSecondLines = remember(secondLines, boxSize) {
        secondLines?.map {
            it.copy(
                start = gridPointToScreen(gridSize, boxSize, selectedHandleRadiusPx, it.start),
                end = gridPointToScreen(gridSize, boxSize, selectedHandleRadiusPx, it.end),
            )
        }?.toImmutableList()
    }

    Box(
        modifier = Modifier
            .then(modifier)
            .fillMaxSize()
            .pointerInput(remappedLines, enabled) {
                if (enabled) {
                    coroutineScope {
                        // The first available zone in list order whose line or handles contain the
                        // tap wins, so overlapping zones resolve to the lower index.
                        detectTapGestures { position ->
                            val clipped = remappedLines.firstOrNull { zoneHolder: ZoneHolder<Line> ->
                                zoneHolder.isAvailable && getLineTouchRegion(
                                    position,
                                    zoneHolder.zone,
                                    selectedHandleRadiusPx
                                ) != LineTouchRegion.None
                            }
                            if (clipped != null) {
                                onLineClicked(remappedLines.indexOf(clipped))
                            }
                        }
                    }
                }
            }
    ) {
        // Skips the selected index here, because LineEditor below draws that zone on top.
        remappedLines.forEachIndexed { index, zoneHolder ->
            if (index != selectedIndex && zoneHolder.isAvailable) {
                Line(
                    modifier = Modifier.fillMaxSize(),
                    line = zoneHolder.zone,
                    handleRadius = selectedHandleRadiusPx / 2,
                    selectedHandleRadius = selectedHandleRadiusPx,
                    selectedHandle = LineTouchRegion.None,
                    enabled = enabled,
                    color = zoneHolder.color,
                    extraLetterPadding = extraLetterPadding,
                    drawLabels = drawLabels
                )
            }
        }
        // Second lines are paired with zones by index. A second line is drawn in its zone's colour
        // only if that zone exists and is available.
        remappedSecondLines?.forEachIndexed { index, secondLine ->
            lines.getOrNull(index)?.let { holder ->
                if (holder.isAvailable) {
                    SecondLine(
                        line = secondLine,
                        color = lines[index].color,
                        modifier = Modifier.fillMaxSize()
                    )
                }
            }
        }
        // getOrNull returns null for an out-of-range selectedIndex such as -1, so nothing is
        // editable then.
        lines.getOrNull(selectedIndex)?.let { zoneHolder ->
            if (selectedIndex >= 0 && zoneHolder.isAvailable) {
                // LineEditor gets raw grid coordinates and converts them itself. The callbacks
                // wrap its grid results back into the same holder with only zone replaced.
                LineEditor(
                    modifier = Modifier,
                    initialLine = zoneHolder.zone,
                    onLineChanged = { line: Line ->
                        onLineChanged(zoneHolder.copy(zone = line))
                    },
                    onLineSaved = { line: Line ->
                        onLineSaved(zoneHolder.copy(zone = line))
                    },
                    gridSize = gridSize,
                    boxSize = boxSize,
                    color = zoneHolder.color,
                    enabled = enabled,
                    selectedHandleRadius = selectedHandleRadius,
                    extraLetterPadding = extraLetterPadding,
                    drawLabels = drawLabels
                )
            }
        }
    }
}

/**
 * Draws a thin companion line with no border, labels or handles. It expects screen-pixel
 * coordinates.
 */
@Composable
private fun SecondLine(
    line: Line,
    color: Color,
    modifier: Modifier = Modifier,
) {
    val lineColor = color.copy(alpha = 0.7f)
    Canvas(modifier = modifier) {
        drawLine(
            color = lineColor,
            start = line.start,
            end = line.end,
            strokeWidth = 4.dp.toPx(),
            cap = StrokeCap.Round
        )
    }
}

/**
 * Paints one line in screen pixels: a wide translucent white stroke under a narrower coloured
 * stroke, which gives the line a border. It adds the A and B labels when drawLabels is set and the
 * two handles when enabled is set.
 */
@Composable
private fun Line(
    line: Line,
    enabled: Boolean,
    handleRadius: Float,
    selectedHandleRadius: Float,
    color: Color,
    selectedHandle: LineTouchRegion,
    modifier: Modifier = Modifier,
    extraLetterPadding: Boolean = false,
    drawLabels: Boolean = true,
) {
    val lineColor = color.copy(alpha = 0.7f)
    val borderColor = Palette.keyWhite.copy(alpha = 0.7f)
    Canvas(modifier = modifier) {
        // 8dp border under a 4dp coloured stroke leaves 2dp of border visible on each side.
        val borderSize = 8.dp.toPx()
        drawLine(
            color = borderColor,
            start = line.start,
            end = line.end,
            strokeWidth = borderSize,
            cap = StrokeCap.Round
        )
        drawLine(
            color = lineColor,
            start = line.start,
            end = line.end,
            strokeWidth = 4.dp.toPx(),
            cap = StrokeCap.Round
        )
        // Letters
        if (drawLabels) {
            val midpoint = findMidpoint(line.start, line.end)
            val angle = calculateAngle(line.start, line.end)
            // The two label angles are 180 degrees apart. Their offsets are subtracted from the
            // midpoint, which places A and B away from the line on separate sides.
            val angle1 = angle - 90
            val angle2 = angle + 90

            val offset1 = calculateOffset(angle1, 24.dp.toPx())

            // B's distance grows from 24dp to 36dp when extraLetterPadding is set. A's distance
            // stays at 24dp.
            val extraPadding = if (extraLetterPadding) 12.dp.toPx() else 0.dp.toPx()
            val offset2 = calculateOffset(angle2, 24.dp.toPx() + extraPadding)

            drawLetter(
                letter = "A",
                x = (midpoint.x - offset1.x),
                y = (midpoint.y - offset1.y),
                color = lineColor,
                strokeColor = borderColor
            )

            drawLetter(
                letter = "B",
                x = (midpoint.x - offset2.x),
                y = (midpoint.y - offset2.y),
                color = lineColor,
                strokeColor = borderColor
            )
        }

        if (enabled) {
            // Draw line handles
            if (selectedHandle == LineTouchRegion.Start) {
                drawHandle(
                    radius = selectedHandleRadius,
                    center = line.start,
                    color = color,
                    strokeColor = Palette.keyWhite
                )
            } else {
                drawHandle(
                    radius = handleRadius,
                    center = line.start,
                    color = borderColor,
                    strokeColor = lineColor
                )
            }

            if (selectedHandle == LineTouchRegion.End) {
                drawHandle(
                    radius = selectedHandleRadius,
                    center = line.end,
                    color = color,
                    strokeColor = Palette.keyWhite
                )
            } else {
                drawHandle(
                    radius = handleRadius,
                    center = line.end,
                    color = borderColor,
                    strokeColor = lineColor
                )
            }
        }
    }
}

/**
 * Draws a single label centred horizontally on (x, y). It draws the outline pass first and the
 * fill pass over it, so the fill covers the inner half of the outline stroke.
 */
fun DrawScope.drawLetter(
    letter: String,
    x: Float,
    y: Float,
    color: Color,
    strokeColor: Color
) {
    val textSize = 20.sp

    drawIntoCanvas { canvas ->
        val nativeCanvas = canvas.nativeCanvas
        withTransform({
            translate(x, y)
        }) {
            //correction is often used in this context for the vertical alignment of the text because the text in many fonts doesn't have a uniform descender line.
            val verticalCorrection = textSize.toPx() / 3.0f
            // A new Paint is built on every call, with a 3px stroke outline in strokeColor.
            val stroke = Paint().apply {
                style = Paint.Style.STROKE
                strokeWidth = 3.0f
                this.textSize = textSize.toPx()
                this.color = strokeColor.toArgb()
                textAlign = Paint.Align.CENTER
                typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            }
            nativeCanvas.drawText(
                letter,
                0.0f,
                verticalCorrection,
                stroke
            )

            // The fill pass uses the same size, centring and bold typeface as the outline, so the
            // two glyphs line up exactly.
            val fill = Paint().apply {
                this.textSize = textSize.toPx()
                this.color = color.toArgb()
                textAlign = Paint.Align.CENTER
                typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            }
            nativeCanvas.drawText(
                letter,
                0.0f,
                verticalCorrection,
                fill
            )
        }
    }
}
