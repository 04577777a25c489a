package io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

import io.evsavan.zalravio.presentation.mobile.cameraControls.model.PolygonTouchRegion
import io.evsavan.zalravio.presentation.mobile.cameraControls.model.ZoneHolder
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.util.drawHandle
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.util.getPolygonTouchRegion
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.util.gridPointToScreen
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.util.pointerMotionEvents
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.util.screenPointToGrid
import io.evsavan.zalravio.ui.theme.Palette

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.coroutineScope

/**
 * PolygonEditor - composable, provides interface to move and modify a polygon.
 *
 * Moving and modifying is done by touching and moving the shape.
 *
 * Use PolygonEditor when you have exactly one polygon to show; use MultiPolygonEditor when you
 * have multiple polygons to show.
 *
 * @param initialPolygon the polygon to be edited, given as a list of control points (offsets in
 * grid space)
 * @param onPolygonChanged a function that is called when the user is done editing the polygon
 * @param maxPolygonSize the maximum number of vertices of a Polygon
 * @param gridSize the size of the grid in which the polygon points are given
 * @param boxSize the size of the surface on which the polygon is drawn
 * @param color color in which the shape will be drawn
 * @param modifier a Modifier for this composable
 * @param enabled if the editor will be drawn non-passive
 * @param selectedHandleRadius the radius for handles that are selected for editing (used for
 * drawing and calculations)
 */
@Composable
fun PolygonEditor(
    initialPolygon: ImmutableList<Offset>,
    onPolygonChanged: (ImmutableList<Offset>) -> Unit,
    maxPolygonSize: Int,
    gridSize: IntSize,
    boxSize: Size,
    color: Color,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    selectedHandleRadius: Dp = 16.dp
) = with(LocalDensity.current) {

    val selectedHandleRadiusPx = selectedHandleRadius.toPx()

    // Keyed on enabled, so toggling the editor drops any touch region that is in progress.
    var touchRegion by remember(enabled) { mutableStateOf<PolygonTouchRegion>(PolygonTouchRegion.None) }
    var pointerPosition by remember { mutableStateOf(Offset.Zero) }
    var grabOffset by remember { mutableStateOf(Offset.Zero) }

    // TODO: name better (~size of the usable area for drawing the polygon)
    val size = remember(boxSize) {
        // Shrink the drawable area by one handle radius on each side, so a vertex at the edge
        // still shows its whole handle. For example, a 300×200 px box with a 16 px radius leaves
        // 268×168 px.
        Size(boxSize.width - selectedHandleRadiusPx * 2,
            boxSize.height - selectedHandleRadiusPx * 2
        )
    }

    // -1 means no vertex is drawn as selected.
    var selectedHandleIndex by remember { mutableIntStateOf(-1) }

    val rect = remember(boxSize) { mutableStateOf(Rect(offset = Offset.Zero, size = boxSize)) }

    // Polygon to show - user can move it about, and modify its shape
    // It is given as a list of Offsets in display coordinates
    val displayPolygon = remember(initialPolygon, boxSize) {
        initialPolygon.map {
            gridPointToScreen(
                gridSize = gridSize,
                boxSize = boxSize,
                offset = selectedHandleRadiusPx,
                point = it
            )
        }.toImmutableList()
    }


    // Keyed on displayPolygon, so a new input polygon or box size replaces any local edits with
    // the converted input.
    var polygonDraw by remember(displayPolygon) { mutableStateOf(displayPolygon.toImmutableList()) }
    val polygonPath by remember(displayPolygon) {
        derivedStateOf {
            Path().apply {
                if (polygonDraw.isNotEmpty()) {
                    moveTo(polygonDraw.first().x, polygonDraw.first().y)
                }
                for (index in 1..polygonDraw.lastIndex) {
                    lineTo(polygonDraw[index].x, polygonDraw[index].y)
                }
                close()
            }
        }
    }
    // Reset together with polygonDraw, so the snapshot never refers to an older polygon.
    var polygonAtDragStart by remember(displayPolygon) { mutableStateOf(displayPolygon.toImmutableList()) }

    // Inserts new vertex to the polygon
    fun addVertex(index: Int, vertex: Offset) {
        polygonDraw = polygonDraw.toMutableList().apply {
            add(index, vertex)
        }.toImmutableList()
    }

    // Reports the displayed polygon back in grid coordinates whenever the initial polygon changes
    LaunchedEffect(initialPolygon) {
        onPolygonChanged(
            polygonDraw.map {
                screenPointToGrid(
                    gridSize = gridSize,
                    boxSize = boxSize,
                    offset = selectedHandleRadiusPx,
                    point = it
                )
            }.toImmutableList()
        )
    }

    val handleDown = { change: PointerInputChange ->
        if (enabled) {
            polygonAtDragStart = polygonDraw.toImmutableList()
            pointerPosition = change.position
            touchRegion = getPolygonTouchRegion(
                position = pointerPosition,
                polygon = polygonDraw,
                threshold = selectedHandleRadiusPx
            )

            when (val region = touchRegion) {
                is PolygonTouchRegion.Handle -> {
                    selectedHandleIndex = region.index
                    // The grab offset is the vertex position minus the touch point, measured on
                    // the snapshot taken at touch-down.
                    grabOffset = polygonAtDragStart[region.index] - pointerPosition
                }

                is PolygonTouchRegion.Edge -> {
                    // A new vertex is only inserted while the polygon has fewer than
                    // maxPolygonSize points. Otherwise an edge touch leaves the region as Edge,
                    // and nothing moves.
                    if (maxPolygonSize > polygonDraw.size) {
                        // Insert right after the edge's start point, so the new vertex sits
                        // between the two ends of the touched edge.
                        addVertex(region.startIndex + 1, pointerPosition)
                        // Switch to handle mode so the rest of this gesture drags the vertex just
                        // created.
                        touchRegion = PolygonTouchRegion.Handle(region.startIndex + 1)
                        // The new vertex is placed exactly at the finger, so no grab offset is
                        // needed.
                        grabOffset = Offset.Zero
                        selectedHandleIndex = region.startIndex + 1
                    }
                }

                else -> {
                    selectedHandleIndex = -1
                    grabOffset = Offset.Zero
                }
            }

            // Consume only when something was hit, so touches outside the polygon stay available
            // to other handlers.
            if (touchRegion != PolygonTouchRegion.None) {
                change.consume()
            }
        }
    }

    val handleMove = { change: PointerInputChange ->
        if (enabled) {
            // Adding the grab offset keeps the vertex at the same distance from the finger as when
            // it was touched, so it does not jump to the finger's center.
            val position = change.position + grabOffset
            when (val region = touchRegion) {
                is PolygonTouchRegion.Handle -> {
                    val index = region.index
                    // Keep the dragged vertex at least one handle radius inside the surface on
                    // both sides, so its handle is never cut off.
                    val x =
                        position.x.coerceAtMost(rect.value.width - selectedHandleRadiusPx)
                            .coerceAtLeast(selectedHandleRadiusPx)
                    val y =
                        position.y.coerceAtMost(rect.value.height - selectedHandleRadiusPx)
                            .coerceAtLeast(selectedHandleRadiusPx)
                    pointerPosition = Offset(x, y)

                    polygonDraw = polygonDraw.toMutableList().apply {
                        set(index, pointerPosition)
                    }.toImmutableList()
                }

                PolygonTouchRegion.Inside -> {

                    val dragAmount = change.positionChange()
                    val boundingBox = polygonPath.getBounds()

                    // Clamp the drag so the shape's bounding box stays between one radius and size
                    // plus one radius on each axis. For example, with the left edge at 20 px and a
                    // 16 px radius, the drag can move left by at most 4 px.
                    val dragX = dragAmount.x.coerceAtLeast(-(boundingBox.left - selectedHandleRadiusPx))
                        .coerceAtMost(size.width + selectedHandleRadiusPx - boundingBox.right)

                    // Same clamp as for x, applied to the vertical axis against the usable height.
                    val dragY = dragAmount.y.coerceAtLeast(-(boundingBox.top - selectedHandleRadiusPx))
                        .coerceAtMost(size.height + selectedHandleRadiusPx - boundingBox.bottom)

                    polygonDraw = polygonDraw.map {
                        Offset(it.x + dragX, it.y + dragY)
                    }.toImmutableList()
                }

                else -> {}
            }

            // As on down, only moves that act on the polygon are consumed.
            if (touchRegion != PolygonTouchRegion.None) {
                change.consume()
            }
        }
    }

    // Not gated by enabled, so a drag that is underway still resets its state and reports its
    // result.
    val handleUp = { _: PointerInputChange ->
        if (touchRegion != PolygonTouchRegion.None) {
            touchRegion = PolygonTouchRegion.None
            selectedHandleIndex = -1

            val polygonResult = polygonDraw.map {
                screenPointToGrid(
                    gridSize = gridSize,
                    boxSize = boxSize,
                    offset = selectedHandleRadiusPx,
                    point = it
                )
            }.toImmutableList()
            // Convert the grid result back to the screen, so the shape left on screen matches the
            // grid points just reported and not the raw finger positions.
            polygonDraw = polygonResult.map {
                gridPointToScreen(
                    gridSize = gridSize,
                    boxSize = boxSize,
                    offset = selectedHandleRadiusPx,
                    point = it
                )
            }.toImmutableList()

            // The callback receives grid coordinates, never screen coordinates.
            onPolygonChanged(polygonResult)
            // Take a new snapshot so the next gesture starts from the snapped shape.
            polygonAtDragStart = polygonDraw.toImmutableList()
        }
    }

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .pointerMotionEvents(
                    key = initialPolygon,
                    enabled = enabled,
                    onDown = handleDown,
                    onMove = handleMove,
                    onUp = handleUp,
                ),
            contentAlignment = Alignment.TopStart
        ) {
            Polygon(
                polygon = polygonDraw,
                enabled = enabled,
                handleRadius = selectedHandleRadiusPx / 2f,
                selectedHandleRadius = selectedHandleRadiusPx,
                color = color,
                selectedHandleIndex = selectedHandleIndex,
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}


/**
 * MultiPolygonEditor - composable, provides interface to move and modify polygons.
 *
 * Touching a polygon will select it for editing; moving and modifying will be done by touching and
 * moving the shape.
 *
 * @param polygons List of polygons to show. Each zone is a ImmutableList of points
 * @param onPolygonChanged A function that is called with the changed selected polygon
 * @param onPolygonClicked A function that is called when a polygon is clicked
 * @param maxPolygonSize the maximum number of vertices of a Polygon
 * @param selectedIndex the index of the polygon that is currently selected
 * @param gridSize the size of the grid in which the polygon points are given
 * @param boxSize the size of the surface on which the polygons are drawn
 * @param modifier a Modifier for this composable
 * @param selectedHandleRadius the radius for handles that are selected for editing (used for
 * drawing and calculations)
 * @param enabled if the editor will be drawn non-passive
 */
@Composable
fun MultiPolygonEditor(
    polygons: ImmutableList<ZoneHolder<ImmutableList<Offset>>>,
    onPolygonChanged: (ZoneHolder<ImmutableList<Offset>>) -> Unit,
    onPolygonClicked: (Int) -> Unit,
    maxPolygonSize: Int,
    selectedIndex: Int,
    gridSize: IntSize,
    boxSize: Size,
    modifier: Modifier = Modifier,
    selectedHandleRadius: Dp = 16.dp,
    enabled: Boolean = true,
) = with(LocalDensity.current) {

    val selectedHandleRadiusPx = selectedHandleRadius.toPx()

    // Keyed on polygons and boxSize; the points are mapped to screen space with the same radius
    // inset the editor uses.
    val displayPolygons = remember(polygons, boxSize) {
        polygons.map {
            it.copy(
                zone = it.zone.map { point ->
                    gridPointToScreen(
                        gridSize = gridSize,
                        boxSize = boxSize,
                        offset = selectedHandleRadiusPx,
                        point
                    )
                }.toImmutableList()
            )
        }
    }

    val dragModifier = modifier
        .fillMaxSize()
        .pointerInput(displayPolygons, enabled) {
            // When disabled, no tap detection is installed, so polygons cannot be selected.
            if (!enabled) return@pointerInput
            coroutineScope {
                detectPolygonTaps(
                    displayPolygons = displayPolygons,
                    selectedHandleRadiusPx = selectedHandleRadiusPx,
                    onPolygonClicked = onPolygonClicked
                )
            }
        }

    Box(
        modifier = dragModifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The selected polygon is skipped here; its editor is composed after this loop, so it is
        // drawn above the others.
        displayPolygons.forEachIndexed { index, polygon ->
            if (index != selectedIndex && polygon.isAvailable) {
                Polygon(
                    polygon = polygon.zone,
                    enabled = enabled,
                    handleRadius = selectedHandleRadiusPx / 2f,
                    selectedHandleRadius = selectedHandleRadiusPx,
                    color = polygon.color,
                    selectedHandleIndex = -1,
                    modifier = Modifier.fillMaxSize()
                )
            }
        }

        // selectedIndex must be below polygons.size; a negative value means no polygon is being
        // edited.
        if (selectedIndex >= 0) {
            val polygon = polygons[selectedIndex].zone
            val color = polygons[selectedIndex].color
            PolygonEditor(
                initialPolygon = polygon,
                onPolygonChanged = { newPolygon ->
                    onPolygonChanged(polygons[selectedIndex].copy(zone = newPolygon))
                },
                maxPolygonSize = maxPolygonSize,
                gridSize = gridSize,
                boxSize = boxSize,
                color = color,
                enabled = enabled,
                selectedHandleRadius = selectedHandleRadius
            )
        }
    }
}

private suspend fun PointerInputScope.detectPolygonTaps(
    displayPolygons: List<ZoneHolder<ImmutableList<Offset>>>,
    selectedHandleRadiusPx: Float,
    onPolygonClicked: (Int) -> Unit
) {
    awaitEachGesture {
        awaitPolygonTap(
            displayPolygons = displayPolygons,
            selectedHandleRadiusPx = selectedHandleRadiusPx,
            onPolygonClicked = onPolygonClicked
        )
    }
}

private suspend fun AwaitPointerEventScope.awaitPolygonTap(
    displayPolygons: List<ZoneHolder<ImmutableList<Offset>>>,
    selectedHandleRadiusPx: Float,
    onPolygonClicked: (Int) -> Unit
) {
    val down = awaitFirstDown()
    // Iterate from last to first, because later polygons are drawn on top, so the topmost polygon
    // that was hit wins.
    for (index in displayPolygons.indices.reversed()) {
        val polygon = displayPolygons[index]
        // Unavailable polygons are not drawn, so they cannot be tapped either.
        if (polygon.isAvailable) {
            val touchRegion = getPolygonTouchRegion(
                position = down.position,
                polygon = polygon.zone,
                threshold = selectedHandleRadiusPx
            )
            if (touchRegion != PolygonTouchRegion.None) {
                onPolygonClicked(index)
                return
            }
        }
    }
    // No polygon was hit; nothing is reported when there are no polygons at all
    if (displayPolygons.isNotEmpty()) {
        // -1 reports a tap on empty space, which lets the caller clear the selection.
        onPolygonClicked(-1)
    }
}

/**
 * Polygon - composable, draws a polygon on the screen.
 *
 * When enabled, draws the polygon handles circles and dividing lines. Draws a fill transparent
 * shape.
 *
 * @param polygon A ImmutableList of points that define the polygon.
 * @param enabled flag; if true, draws the polygon handles
 * @param handleRadius the radius of the handles (not selected!)
 * @param selectedHandleRadius the radius of the selected handle
 * @param color color in which the shape will be drawn
 * @param selectedHandleIndex index of the handle drawn as selected, -1 for none
 * @param modifier a Modifier for this composable
 */
@Composable
fun Polygon(
    polygon: ImmutableList<Offset>,
    enabled: Boolean,
    handleRadius: Float,
    selectedHandleRadius: Float,
    color: Color,
    selectedHandleIndex: Int,
    modifier: Modifier = Modifier
) {
    // Fill at one third opacity, so the camera image stays visible under the zone.
    val fillColor = color.copy(.33f)
    val selectedHandleColor = color
    val selectedOutlineColor = Palette.keyWhite
    val handleColor = Palette.keyWhite.copy(.70f)
    val outlineColor = color.copy(.70f)
    val polygonPath = Path().apply {
        // Even-odd filling leaves the overlapping parts of a self-intersecting shape unfilled.
        fillType = PathFillType.EvenOdd
        if (polygon.isNotEmpty()) {
            moveTo(polygon.first().x, polygon.first().y)
        }
        // For an empty or single-point polygon this range is empty, and only the optional moveTo
        // and close are applied.
        for (index in 1..polygon.lastIndex) {
            lineTo(polygon[index].x, polygon[index].y)
        }
        close()
    }

    Canvas(modifier) {
        drawPath(path = polygonPath, color = fillColor, style = Fill)
        if (enabled) {
            drawPath(path = polygonPath, color = Color.White, style = Stroke(width = 2.dp.toPx()))

            polygon.forEachIndexed { index, point ->
                if (index == selectedHandleIndex) {
                    drawHandle(
                        radius = selectedHandleRadius,
                        center = point,
                        color = selectedHandleColor,
                        strokeColor = selectedOutlineColor,
                    )
                } else {
                    drawHandle(
                        radius = handleRadius,
                        center = point,
                        color = handleColor,
                        strokeColor = outlineColor,

                    )
                }
            }
        }
    }
}
