/*
 * Draws editable rectangular zones over a grid and lets the user move and resize them with touch.
 * Each zone's grid rectangle is mapped to screen pixels through gridValueToScreen, using the
 * selected-handle radius as an inset. Drags on corners, edge midpoints or the inside update a
 * screen-space rectangle that updateRectDraw and normalizeToBounds keep inside that inset area. On
 * release, the rectangle is converted back to grid units, snapped to the matching screen position
 * and reported. MultiRectEditor draws every available unselected zone read-only, selects a zone by
 * tap, and hosts a RectEditor for the selected index. Zones that exceed the area limit or leave
 * the bounds are drawn in the error colour with a label.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents

import android.graphics.Paint
import android.graphics.Typeface
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraControls.model.RectTouchRegion
import io.evsavan.zalravio.presentation.mobile.cameraControls.model.ZoneHolder
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.util.drawHandle
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.util.gridValueToScreen
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.util.getRectTouchRegion
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.util.pointerMotionEvents
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.util.screenValueToGrid
import io.evsavan.zalravio.ui.theme.Palette

import kotlin.math.min

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * The copy call replaces the alpha written in the literal with 0.8. This colour is used for any
 * zone that is too large or out of bounds.
 */
private val ErrorRectColor = Color(0xCCFF313A).copy(alpha = .8f)

/**
 * Edits one rectangle given in grid units. The touched region, chosen in onDown, decides which
 * edges follow the finger in onMove. Each move is applied to the snapshot taken at touch-down, not
 * to the previous move, so clamps never build up over a gesture. onUp converts the result to grid
 * units, snaps the drawn rectangle to it and calls onRectChanged once per gesture. onErrorChanged
 * fires whenever the too-large or out-of-bounds state flips.
 */
@Composable
fun RectEditor(
    initialRect: Rect,
    onRectChanged: (Rect) -> Unit,
    onErrorChanged: (Boolean) -> Unit,
    gridSize: IntSize,
    boxSize: Size,
    color: Color,
    maxArea: Int,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    selectedHandleRadius: Dp = 16.dp,
) {
    // Keyed on enabled, so toggling enabled drops any grabbed handle back to None. None also means
    // that onMove does nothing and onUp reports nothing.
    var touchRegion by remember(enabled) {
        mutableStateOf(
            RectTouchRegion.None
        )
    }
    // Pixel value of the handle radius. It insets the editable area on every side, is the smallest
    // side length, and is the drawn size of a selected handle.
    val selectedHandleRadiusPx = LocalDensity.current.run { selectedHandleRadius.toPx() }

    // Holds the press position in onDown, then the clamped handle position during a move.
    var localPosition by remember {
        mutableStateOf(Offset.Zero)
    }

    // Vector from the finger to the grabbed corner, captured at touch-down. Adding it on every
    // move keeps the corner at the same distance from the finger instead of jumping under it.
    // Example: corner (100,100), press at (105,98) gives (-5,2). A finger at (155,148) then puts
    // the corner at (150,150).
    var handleOffset by remember {
        mutableStateOf(Offset.Zero)
    }

    // Usable area once one radius is removed from each side. Example: a 332x232 box with radius 16
    // gives 300x200, so valid x runs from 16 to 316 and valid y from 16 to 216.
    val handleBoxSize = remember(boxSize) {
        Size(
            width = boxSize.width - selectedHandleRadiusPx * 2,
            height = boxSize.height - selectedHandleRadiusPx * 2,
        )
    }

    Box(modifier = modifier) {

        // The incoming grid rectangle in screen pixels. It is recomputed only when the rectangle
        // or the box size changes.
        val initialScreenRect = remember(initialRect, boxSize) {
            Rect(
                left = gridValueToScreen(
                    gridDimension = gridSize.width,
                    boxDimension = boxSize.width,
                    offset = selectedHandleRadiusPx,
                    gridValue = initialRect.left,
                ),
                top = gridValueToScreen(
                    gridDimension = gridSize.height,
                    boxDimension = boxSize.height,
                    offset = selectedHandleRadiusPx,
                    gridValue = initialRect.top,
                ),
                right = gridValueToScreen(
                    gridDimension = gridSize.width,
                    boxDimension = boxSize.width,
                    offset = selectedHandleRadiusPx,
                    gridValue = initialRect.right,
                ),
                bottom = gridValueToScreen(
                    gridDimension = gridSize.height,
                    boxDimension = boxSize.height,
                    offset = selectedHandleRadiusPx,
                    gridValue = initialRect.bottom,
                ),
            )
        }
        // The rectangle being drawn and edited. Because it is keyed on initialScreenRect, a new
        // rectangle from the caller discards any local edits.
        var screenRect by remember(initialScreenRect) {
            mutableStateOf(
                initialScreenRect.copy()
            )
        }

        // Snapshot of screenRect taken at touch-down. Corner and edge drags measure from it, so
        // the edges that do not move stay exactly where they were.
        var initialRectBeforeTouch by remember(initialScreenRect) {
            mutableStateOf(
                initialScreenRect.copy()
            )
        }

        // The area limit scaled from grid cells to square pixels: pixel area per cell times
        // maxArea. Example: maxArea 100, a 300x200 handle box and a 30x20 grid give 100*60000/600
        // = 10000 px². The division is floating point because the numerator is Float.
        val maxAreaPerCell = remember(maxArea, handleBoxSize, gridSize) {
            maxArea * (handleBoxSize.width * handleBoxSize.height) / (gridSize.width * gridSize.height)
        }

        // Recomputed whenever screenRect changes, so the error colour and label follow the finger
        // during a drag. isOutOfBounds uses the same limits as the drag clamps.
        val showTooBigError by remember(screenRect, maxAreaPerCell, handleBoxSize, selectedHandleRadiusPx) {
            val tooBigSize = (screenRect.width * screenRect.height) > maxAreaPerCell
            val outOfBounds = isOutOfBounds(
                rect = screenRect,
                minBound = selectedHandleRadiusPx,
                maxXBound = handleBoxSize.width + selectedHandleRadiusPx,
                maxYBound = handleBoxSize.height + selectedHandleRadiusPx,
            )
            mutableStateOf(tooBigSize || outOfBounds)
        }

        // Reports the error state on first composition and again on each change, not on every
        // move.
        LaunchedEffect(showTooBigError) {
            onErrorChanged(showTooBigError)
        }

        // Gesture handling on a layer that fills the box. The key is initialScreenRect, and the
        // lambdas read screenRect, touchRegion and handleOffset as state, so they always see
        // current values.
        val motionModifier = Modifier
            .fillMaxSize()
            .pointerMotionEvents(
                key = initialScreenRect,
                enabled = enabled,
                onDown = { changes ->
                    if (!enabled) return@pointerMotionEvents

                    initialRectBeforeTouch = screenRect.copy()
                    localPosition = changes.position
                    touchRegion = getRectTouchRegion(localPosition, screenRect, selectedHandleRadiusPx)
                    handleOffset = when (touchRegion) {
                        // Each corner case stores the vector from the press point to that corner
                        // of the snapshot. Edge and inside regions use zero because their moves
                        // take one axis or the raw drag delta instead.
                        RectTouchRegion.TopLeft -> {
                            initialRectBeforeTouch.topLeft - localPosition
                        }

                        RectTouchRegion.TopRight -> {
                            initialRectBeforeTouch.topRight - localPosition
                        }

                        RectTouchRegion.BottomLeft -> {
                            initialRectBeforeTouch.bottomLeft - localPosition
                        }

                        RectTouchRegion.BottomRight -> {
                            initialRectBeforeTouch.bottomRight - localPosition
                        }

                        else -> {
                            Offset.Zero
                        }
                    }
                },
                onMove = { changes ->
                    if (!enabled) return@pointerMotionEvents

                    val adjustedX = changes.position.x + handleOffset.x
                    val adjustedY = changes.position.y + handleOffset.y
                    when (touchRegion) {
                        // Left may move right only to one radius short of the fixed right edge,
                        // and never past the left inset. Example: radius 16, right 200, adjustedX
                        // 250 gives left 184. The same applies to top against the fixed bottom.
                        RectTouchRegion.TopLeft -> {
                            val newLeft = adjustedX.coerceAtMost(initialRectBeforeTouch.right - selectedHandleRadiusPx)
                                .coerceAtLeast(selectedHandleRadiusPx)
                            val newTop = adjustedY.coerceAtMost(initialRectBeforeTouch.bottom - selectedHandleRadiusPx)
                                .coerceAtLeast(selectedHandleRadiusPx)
                            localPosition = Offset(newLeft, newTop)
                            // updateRectDraw runs normalizeToBounds on every candidate rectangle,
                            // so the stored rectangle always lies inside the inset area with sides
                            // at least one radius long.
                            screenRect = updateRectDraw(
                                minBound = selectedHandleRadiusPx,
                                boxSize = handleBoxSize,
                                rect = Rect(
                                    left = newLeft,
                                    top = newTop,
                                    right = initialRectBeforeTouch.right,
                                    bottom = initialRectBeforeTouch.bottom,
                                )
                            )
                        }

                        // Mirror of the top-left case on the x axis. Right stays at least one
                        // radius past the fixed left edge and no further than the right inset at
                        // width + radius.
                        RectTouchRegion.TopRight -> {
                            val newRight =
                                adjustedX.coerceAtLeast(initialRectBeforeTouch.left + selectedHandleRadiusPx)
                                    .coerceAtMost(handleBoxSize.width + selectedHandleRadiusPx)
                            val newTop = adjustedY.coerceAtMost(initialRectBeforeTouch.bottom - selectedHandleRadiusPx)
                                .coerceAtLeast(selectedHandleRadiusPx)
                            localPosition = Offset(newRight, newTop)
                            screenRect = updateRectDraw(
                                minBound = selectedHandleRadiusPx,
                                boxSize = handleBoxSize,
                                rect = Rect(
                                    left = initialRectBeforeTouch.left,
                                    top = newTop,
                                    right = newRight,
                                    bottom = initialRectBeforeTouch.bottom,
                                )
                            )
                        }

                        // Left is clamped as in the top-left case. Bottom stays one radius below
                        // the fixed top and within height + radius.
                        RectTouchRegion.BottomLeft -> {
                            val newLeft = adjustedX.coerceAtMost(initialRectBeforeTouch.right - selectedHandleRadiusPx)
                                .coerceAtLeast(selectedHandleRadiusPx)
                            val newBottom =
                                adjustedY.coerceAtLeast(initialRectBeforeTouch.top + selectedHandleRadiusPx)
                                    .coerceAtMost(handleBoxSize.height + selectedHandleRadiusPx)
                            localPosition = Offset(newLeft, newBottom)
                            screenRect = updateRectDraw(
                                minBound = selectedHandleRadiusPx,
                                boxSize = handleBoxSize,
                                rect = Rect(
                                    left = newLeft,
                                    top = initialRectBeforeTouch.top,
                                    right = initialRectBeforeTouch.right,
                                    bottom = newBottom,
                                )
                            )
                        }

                        // Both moving edges are held at least one radius past the fixed left and
                        // top and inside the far inset bounds.
                        RectTouchRegion.BottomRight -> {
                            val newRight =
                                adjustedX.coerceAtLeast(initialRectBeforeTouch.left + selectedHandleRadiusPx)
                                    .coerceAtMost(handleBoxSize.width + selectedHandleRadiusPx)
                            val newBottom =
                                adjustedY.coerceAtLeast(initialRectBeforeTouch.top + selectedHandleRadiusPx)
                                    .coerceAtMost(handleBoxSize.height + selectedHandleRadiusPx)
                            localPosition = Offset(newRight, newBottom)
                            screenRect = updateRectDraw(
                                minBound = selectedHandleRadiusPx,
                                boxSize = handleBoxSize,
                                rect = Rect(
                                    left = initialRectBeforeTouch.left,
                                    top = initialRectBeforeTouch.top,
                                    right = newRight,
                                    bottom = newBottom,
                                )
                            )
                        }

                        // Only the top edge moves. x is pinned to the snapshot's horizontal
                        // centre, so the handle slides straight along the edge. handleOffset is
                        // zero here, so top follows the finger directly.
                        RectTouchRegion.TopCenter -> {
                            val newOffsetX = initialRectBeforeTouch.center.x
                            val newOffsetY = adjustedY.coerceIn(
                                selectedHandleRadiusPx,
                                initialRectBeforeTouch.bottom - selectedHandleRadiusPx
                            )
                            localPosition = Offset(newOffsetX, newOffsetY)
                            screenRect = updateRectDraw(
                                minBound = selectedHandleRadiusPx,
                                boxSize = handleBoxSize,
                                rect = Rect(
                                    left = initialRectBeforeTouch.left,
                                    top = newOffsetY,
                                    right = initialRectBeforeTouch.right,
                                    bottom = initialRectBeforeTouch.bottom,
                                )
                            )
                        }

                        // Only the bottom edge moves, within one radius below the fixed top and
                        // the lower inset bound.
                        RectTouchRegion.BottomCenter -> {
                            val newOffsetX = initialRectBeforeTouch.center.x
                            val newOffsetY = adjustedY.coerceIn(
                                initialRectBeforeTouch.top + selectedHandleRadiusPx,
                                handleBoxSize.height + selectedHandleRadiusPx
                            )
                            localPosition = Offset(newOffsetX, newOffsetY)
                            screenRect = updateRectDraw(
                                minBound = selectedHandleRadiusPx,
                                boxSize = handleBoxSize,
                                rect = Rect(
                                    left = initialRectBeforeTouch.left,
                                    top = initialRectBeforeTouch.top,
                                    right = initialRectBeforeTouch.right,
                                    bottom = newOffsetY,
                                )
                            )
                        }

                        // Only the left edge moves, kept between the left inset and one radius
                        // short of the fixed right edge. y is pinned to the snapshot's vertical
                        // centre.
                        RectTouchRegion.LeftCenter -> {
                            val newOffsetX = adjustedX.coerceIn(
                                selectedHandleRadiusPx,
                                initialRectBeforeTouch.right - selectedHandleRadiusPx
                            )
                            val newOffsetY = initialRectBeforeTouch.center.y
                            localPosition = Offset(newOffsetX, newOffsetY)
                            screenRect = updateRectDraw(
                                minBound = selectedHandleRadiusPx,
                                boxSize = handleBoxSize,
                                rect = Rect(
                                    left = newOffsetX,
                                    top = initialRectBeforeTouch.top,
                                    right = initialRectBeforeTouch.right,
                                    bottom = initialRectBeforeTouch.bottom,
                                )
                            )
                        }

                        // Only the right edge moves, kept between one radius past the fixed left
                        // edge and the right inset.
                        RectTouchRegion.RightCenter -> {
                            val newOffsetX = adjustedX.coerceIn(
                                initialRectBeforeTouch.left + selectedHandleRadiusPx,
                                handleBoxSize.width + selectedHandleRadiusPx
                            )
                            val newOffsetY = initialRectBeforeTouch.center.y
                            localPosition = Offset(newOffsetX, newOffsetY)
                            screenRect = updateRectDraw(
                                minBound = selectedHandleRadiusPx,
                                boxSize = handleBoxSize,
                                rect = Rect(
                                    left = initialRectBeforeTouch.left,
                                    top = initialRectBeforeTouch.top,
                                    right = newOffsetX,
                                    bottom = initialRectBeforeTouch.bottom,
                                )
                            )
                        }

                        // Inside drags move the whole rectangle by the pointer delta from the
                        // previous event, not by an offset from the snapshot. Each step is clamped
                        // so the rectangle stops at the inset bounds without changing size.
                        RectTouchRegion.Inside -> {
                            val delta = changes.positionChange()

                            // Example: radius 16, left at 20 and delta.x -10. The lower clamp is
                            // -4, so left stops exactly at 16.
                            val dx = delta.x
                                .coerceAtLeast(-(screenRect.left - selectedHandleRadiusPx))
                                .coerceAtMost(handleBoxSize.width + selectedHandleRadiusPx - screenRect.right)

                            val dy = delta.y
                                .coerceAtLeast(-(screenRect.top - selectedHandleRadiusPx))
                                .coerceAtMost(handleBoxSize.height + selectedHandleRadiusPx - screenRect.bottom)

                            screenRect = updateRectDraw(
                                minBound = selectedHandleRadiusPx,
                                boxSize = handleBoxSize,
                                rect = screenRect.translate(dx, dy)
                            )
                        }

                        else -> {
                            // None, or any other region, leaves the rectangle unchanged.
                            Unit
                        }
                    }
                    if (touchRegion != RectTouchRegion.None) {
                        // Changes are consumed only while a region is grabbed, so touches that
                        // miss the rectangle stay unconsumed.
                        changes.consume()
                    }
                },
                onUp = {
                    if (touchRegion != RectTouchRegion.None) {
                        // Clearing the region first makes the grabbed handle shrink back to its
                        // normal size in the same recomposition that shows the snapped rectangle.
                        touchRegion = RectTouchRegion.None
                        // The edited rectangle is converted back to grid units with the same
                        // dimensions and offset that produced the screen rectangle.
                        val rect = Rect(
                            left = screenValueToGrid(
                                gridDimension = gridSize.width,
                                boxDimension = boxSize.width,
                                offset = selectedHandleRadiusPx,
                                value = screenRect.left,
                            ),
                            top = screenValueToGrid(
                                gridDimension = gridSize.height,
                                boxDimension = boxSize.height,
                                offset = selectedHandleRadiusPx,
                                value = screenRect.top,
                            ),

                            right = screenValueToGrid(
                                gridDimension = gridSize.width,
                                boxDimension = boxSize.width,
                                offset = selectedHandleRadiusPx,
                                value = screenRect.right,
                            ),
                            bottom = screenValueToGrid(
                                gridDimension = gridSize.height,
                                boxDimension = boxSize.height,
                                offset = selectedHandleRadiusPx,
                                value = screenRect.bottom,
                            )
                        )
                        // The grid result is mapped back to screen pixels and normalized, so the
                        // drawn rectangle matches the value being reported.
                        screenRect = updateRectDraw(
                            minBound = selectedHandleRadiusPx,
                            boxSize = handleBoxSize,
                            rect = Rect(
                                left = gridValueToScreen(
                                    gridDimension = gridSize.width,
                                    boxDimension = boxSize.width,
                                    offset = selectedHandleRadiusPx,
                                    gridValue = rect.left
                                ),
                                top = gridValueToScreen(
                                    gridDimension = gridSize.height,
                                    boxDimension = boxSize.height,
                                    offset = selectedHandleRadiusPx,
                                    gridValue = rect.top,
                                ),
                                right = gridValueToScreen(
                                    gridDimension = gridSize.width,
                                    boxDimension = boxSize.width,
                                    offset = selectedHandleRadiusPx,
                                    gridValue = rect.right
                                ),
                                bottom = gridValueToScreen(
                                    gridDimension = gridSize.height,
                                    boxDimension = boxSize.height,
                                    offset = selectedHandleRadiusPx,
                                    gridValue = rect.bottom,
                                ),
                            )
                        )
                        // The caller receives grid units, not pixels, once per completed gesture.
                        onRectChanged(rect)
                        // The next gesture measures from the snapped rectangle.
                        initialRectBeforeTouch = screenRect.copy()
                    }
                }
            )

        // The error state replaces the caller's colour and enables the label inside the rectangle.
        Box(modifier = motionModifier) {
            DrawRect(
                rect = screenRect,
                enabled = enabled,
                handleRadius = selectedHandleRadiusPx / 2,
                selectedHandleRadius = selectedHandleRadiusPx,
                color = if (showTooBigError) ErrorRectColor else color,
                selectedHandle = touchRegion,
                showTooLargeError = showTooBigError,
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}

/**
 * Shows several grid zones at once. Each available zone other than the selected one is drawn
 * without interaction, and a tap on or near an available zone reports its index through
 * onRectClicked. When selectedIndex is zero or more, a RectEditor is layered on top for
 * rects[selectedIndex]. Its edits come back as a copy of that holder with the new zone, and its
 * error flips come back with the index. selectedIndex must be below the list size whenever it is
 * zero or more, or the list lookups fail.
 */
@Composable
fun MultiRectEditor(
    rects: ImmutableList<ZoneHolder<Rect>>,
    onRectChanged: (ZoneHolder<Rect>) -> Unit,
    onErrorChanged: (index: Int, isError: Boolean) -> Unit,
    onRectClicked: (index: Int) -> Unit,
    selectedIndex: Int,
    gridSize: IntSize,
    boxSize: Size,
    maxArea: Int,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    selectedHandleRadius: Dp = 16.dp,
) {

    // Same pixel radius used by RectEditor, so the static zones and the editor share one
    // coordinate mapping.
    val selectedHandleRadiusPx = LocalDensity.current.run { selectedHandleRadius.toPx() }
    // Every holder copied with its zone in screen pixels. These drive both tap hit-testing and
    // static drawing, and they are recomputed when the list or the box size changes.
    val screenRects = remember(rects, boxSize) {
        rects.map {
            it.copy(
                zone = it.zone.copy(
                    left = gridValueToScreen(
                        gridDimension = gridSize.width,
                        boxDimension = boxSize.width,
                        offset = selectedHandleRadiusPx,
                        gridValue = it.zone.left,
                    ),
                    top = gridValueToScreen(
                        gridDimension = gridSize.height,
                        boxDimension = boxSize.height,
                        offset = selectedHandleRadiusPx,
                        gridValue = it.zone.top,
                    ),

                    right = gridValueToScreen(
                        gridDimension = gridSize.width,
                        boxDimension = boxSize.width,
                        offset = selectedHandleRadiusPx,
                        gridValue = it.zone.right,
                    ),
                    bottom = gridValueToScreen(
                        gridDimension = gridSize.height,
                        boxDimension = boxSize.height,
                        offset = selectedHandleRadiusPx,
                        gridValue = it.zone.bottom,
                    ),
                )
            )
        }.toImmutableList()
    }
    // The outer Box takes the caller's modifier. The inner Box fills it, so taps and drawing share
    // one coordinate space.
    Box(modifier = modifier) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(screenRects, enabled) {
                    // When disabled, no tap detector is installed, so taps select nothing. Because
                    // the pointerInput key includes enabled, the detector restarts when it
                    // changes.
                    if (enabled) {
                        coroutineScope {
                            launch {
                                // The first available zone in list order whose bounds, grown by one
                                // handle radius, contain the tap wins. Overlapping zones resolve to
                                // the lower index.
                                detectTapGestures { offset ->
                                    // A tap near a rect (within the handle radius) selects it
                                    val index = screenRects.indexOfFirst { holder ->
                                        holder.isAvailable &&
                                            holder.zone.inflate(selectedHandleRadiusPx).contains(offset)
                                    }
                                    // A tap that hits no zone leaves the selection unchanged.
                                    if (index >= 0) {
                                        onRectClicked(index)
                                    }
                                }
                            }
                        }
                    }
                }
        ) {

            // Unavailable zones are neither drawn nor hit-tested. The selected zone is skipped
            // here because RectEditor draws it.
            screenRects.forEachIndexed { index, holder ->
                if (index != selectedIndex && holder.isAvailable) {
                    // Same inset area as in RectEditor, used for this zone's bounds and area
                    // checks.
                    val handleBoxSize = remember(boxSize) {
                        Size(
                            width = boxSize.width - selectedHandleRadiusPx * 2,
                            height = boxSize.height - selectedHandleRadiusPx * 2,
                        )
                    }

                    // Same pixel area limit as RectEditor, so a static zone shows the error colour
                    // under the same rule as the one being edited.
                    val maxAreaPerCell =
                        remember(maxArea, holder.zone.size, gridSize) {
                            maxArea * (handleBoxSize.width * handleBoxSize.height) / (gridSize.width * gridSize.height)
                        }

                    // Checked against the same inset bounds the editor enforces. A zone from the
                    // caller can still fall outside them, because only edits are clamped.
                    val isOutOfBounds =
                        remember(holder.zone, handleBoxSize, selectedHandleRadiusPx) {
                            isOutOfBounds(
                                rect = holder.zone,
                                minBound = selectedHandleRadiusPx,
                                maxXBound = handleBoxSize.width + selectedHandleRadiusPx,
                                maxYBound = handleBoxSize.height + selectedHandleRadiusPx,
                            )
                        }

                    // The error flag and the colour choice below are exact complements: the error
                    // colour is used exactly when this flag is true.
                    val showTooBigError =
                        (holder.zone.width * holder.zone.height) > maxAreaPerCell || isOutOfBounds
                    val color = if ((holder.zone.width * holder.zone.height) <= maxAreaPerCell && !isOutOfBounds) {
                        holder.color
                    } else {
                        ErrorRectColor
                    }
                    // Static zones never show a grabbed handle.
                    DrawRect(
                        rect = holder.zone,
                        enabled = enabled,
                        handleRadius = selectedHandleRadiusPx / 2,
                        selectedHandleRadius = selectedHandleRadiusPx,
                        color = color,
                        selectedHandle = RectTouchRegion.None,
                        showTooLargeError = showTooBigError,
                        modifier = Modifier.fillMaxSize()
                    )
                }
            }

            // The editor reads its zone straight from rects, not screenRects, because RectEditor
            // does its own grid-to-screen mapping. It is drawn after the static zones, so it sits
            // on top, and it is shown even when the holder is not available.
            if (selectedIndex >= 0) {
                RectEditor(
                    initialRect = rects[selectedIndex].zone,
                    onRectChanged = {
                        onRectChanged(rects[selectedIndex].copy(zone = it))
                    },
                    onErrorChanged = {
                        onErrorChanged(selectedIndex, it)
                    },
                    gridSize = gridSize,
                    boxSize = boxSize,
                    color = rects[selectedIndex].color,
                    maxArea = maxArea,
                    enabled = enabled,
                    selectedHandleRadius = selectedHandleRadius
                )
            }
        }
    }
}

/**
 * Paints one zone on a full-size canvas. The fill and border are clipped to the inset area, and
 * the handles are drawn unclipped so they are never cut off. Handles appear only when enabled. The
 * grabbed handle is larger and uses the zone colour with a white stroke, while the others are
 * smaller and translucent. Edge-midpoint handles appear only on sides long enough to fit them.
 */
@Composable
private fun DrawRect(
    rect: Rect,
    enabled: Boolean,
    handleRadius: Float,
    selectedHandleRadius: Float,
    color: Color,
    selectedHandle: RectTouchRegion,
    showTooLargeError: Boolean,
    modifier: Modifier = Modifier
) {
    // Normal fill is the zone colour at one-third alpha. In the error state the fill uses the
    // given colour as is, which callers set to the error colour.
    val semiColor = color.copy(alpha = .33f)
    val whiteColor = Palette.keyWhite
    val whiteColorTransparent = Palette.keyWhite.copy(alpha = .7f)
    val colorTransparent = color.copy(alpha = .7f)
    val tooLargeLabel = stringResource(R.string.rects_section_too_large_rect_label)
    // A side must be at least four selected-handle radii long to show its midpoint handles.
    // Example: radius 16 needs 64 px.
    val maxHandles = 4 * selectedHandleRadius
    val topCenter = Offset(
        x = rect.center.x,
        y = rect.top,
    )
    val rightCenter = Offset(
        x = rect.right,
        y = rect.center.y
    )
    val bottomCenter = Offset(
        x = rect.center.x,
        y = rect.bottom,
    )
    val leftCenter = Offset(
        x = rect.left,
        y = rect.center.y
    )
    // Everything from here is drawn in canvas pixels, matching the pixel coordinates of rect.
    Canvas(modifier = modifier) {

        // The border is 2 dp wide, converted per draw with the canvas density.
        val borderSize = 2.dp.toPx()
        val halfBorderSize = borderSize / 2

        // The clip matches the inset area that edits are kept within, so fill, border and label
        // never draw into the handle margin.
        clipRect(
            left = selectedHandleRadius,
            top = selectedHandleRadius,
            right = size.width - selectedHandleRadius,
            bottom = size.height - selectedHandleRadius,
        ) {
            drawRect(
                color = if (showTooLargeError) color else semiColor,
                topLeft = rect.topLeft,
                size = rect.size,
            )
            // The stroke is centred on a rectangle inset by half its width, so the whole border
            // lies inside rect and lines up with the fill edge.
            drawRect(
                color = whiteColor,
                topLeft = Offset(
                    x = rect.left + halfBorderSize,
                    y = rect.top + halfBorderSize,
                ),
                size = Size(
                    width = rect.width - borderSize,
                    height = rect.height - borderSize,
                ),
                style = Stroke(borderSize),
            )
            // The label is centred on the rectangle and falls inside the same clip, so it can be
            // cut off on zones near the edge.
            if (showTooLargeError)
                drawErrorText(
                    text = tooLargeLabel,
                    x = rect.center.x,
                    y = rect.center.y,
                )
        }

        // Corner handles are always drawn while enabled, however small the rectangle is.
        if (enabled) {
            //Top-Left
            if (selectedHandle == RectTouchRegion.TopLeft) {
                drawHandle(
                    radius = selectedHandleRadius,
                    center = rect.topLeft,
                    color = color,
                    strokeColor = whiteColor
                )
            } else {
                drawHandle(
                    radius = handleRadius,
                    center = rect.topLeft,
                    color = whiteColorTransparent,
                    strokeColor = colorTransparent
                )
            }
            //Top-Right
            if (selectedHandle == RectTouchRegion.TopRight) {
                drawHandle(
                    radius = selectedHandleRadius,
                    center = rect.topRight,
                    color = color,
                    strokeColor = whiteColor
                )
            } else {
                drawHandle(
                    radius = handleRadius,
                    center = rect.topRight,
                    color = whiteColorTransparent,
                    strokeColor = colorTransparent
                )
            }
            //Bottom-Right
            if (selectedHandle == RectTouchRegion.BottomRight) {
                drawHandle(
                    radius = selectedHandleRadius,
                    center = rect.bottomRight,
                    color = color,
                    strokeColor = whiteColor
                )
            } else {
                drawHandle(
                    radius = handleRadius,
                    center = rect.bottomRight,
                    color = whiteColorTransparent,
                    strokeColor = colorTransparent
                )
            }
            //Bottom-Left
            if (selectedHandle == RectTouchRegion.BottomLeft) {
                drawHandle(
                    radius = selectedHandleRadius,
                    center = rect.bottomLeft,
                    color = color,
                    strokeColor = whiteColor
                )
            } else {
                drawHandle(
                    radius = handleRadius,
                    center = rect.bottomLeft,
                    color = whiteColorTransparent,
                    strokeColor = colorTransparent
                )
            }
            //Top-Center
            if (rect.width >= maxHandles) {
                // Top and bottom midpoint handles share one width check, so they appear and
                // disappear together.
                drawHandle(
                    radius = if (selectedHandle == RectTouchRegion.TopCenter) selectedHandleRadius else handleRadius,
                    center = topCenter,
                    color = if (selectedHandle == RectTouchRegion.TopCenter) color else whiteColorTransparent,
                    strokeColor = if (selectedHandle == RectTouchRegion.TopCenter) whiteColor else colorTransparent
                )
                //Bottom-Center
                drawHandle(
                    radius = if (selectedHandle == RectTouchRegion.BottomCenter) selectedHandleRadius else handleRadius,
                    center = bottomCenter,
                    color = if (selectedHandle == RectTouchRegion.BottomCenter) color else whiteColorTransparent,
                    strokeColor = if (selectedHandle == RectTouchRegion.BottomCenter) whiteColor else colorTransparent
                )
            }

            // Left and right midpoint handles share the height check.
            if (rect.height >= maxHandles) {
                //Right-Center
                drawHandle(
                    radius = if (selectedHandle == RectTouchRegion.RightCenter) selectedHandleRadius else handleRadius,
                    center = rightCenter,
                    color = if (selectedHandle == RectTouchRegion.RightCenter) color else whiteColorTransparent,
                    strokeColor = if (selectedHandle == RectTouchRegion.RightCenter) whiteColor else colorTransparent
                )
                //Left-Center
                drawHandle(
                    radius = if (selectedHandle == RectTouchRegion.LeftCenter) selectedHandleRadius else handleRadius,
                    center = leftCenter,
                    color = if (selectedHandle == RectTouchRegion.LeftCenter) color else whiteColorTransparent,
                    strokeColor = if (selectedHandle == RectTouchRegion.LeftCenter) whiteColor else colorTransparent
                )
            }
        }
    }
}


/**
 * Draws the label centred horizontally at (x, y) through the platform canvas, with bold text at 20
 * sp and translucent white.
 */
private fun DrawScope.drawErrorText(text: String, x: Float, y: Float) {
    val textSize = 20.sp.toPx()
    // Translating the canvas to the centre lets the text be drawn near the origin, with
    // Align.CENTER doing the horizontal centring.
    withTransform({
        translate(x, y)
    }) {
        drawContext.canvas.nativeCanvas.apply {
            val paint = Paint().apply {
                this.textSize = textSize
                color = Color(0xB3FFFFFF).toArgb()
                textAlign = Paint.Align.CENTER
                typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            }
            // The baseline sits 20 px below the centre point, so the text hangs just under the
            // middle of the rectangle.
            drawText(
                text,
                0f,
                20f,
                paint
            )
        }

    }
}

/**
 * True when any edge lies strictly outside the given bounds. Edges exactly on a bound count as
 * inside.
 */
private fun isOutOfBounds(rect: Rect, minBound: Float, maxXBound: Float, maxYBound: Float): Boolean {
    return rect.left < minBound ||
            rect.top < minBound ||
            rect.right > maxXBound ||
            rect.bottom > maxYBound
}

/**
 * Converts an inset and the usable area into absolute bounds for normalizeToBounds, and uses the
 * inset as the minimum side length. Example: inset 16 and a 300x200 area give x in [16,316], y in
 * [16,216] and a minimum side of 16.
 */
private fun updateRectDraw(minBound: Float, boxSize: Size, rect: Rect): Rect {
    return normalizeToBounds(
        rect = rect,
        minBound = minBound,
        maxXBound = boxSize.width + minBound,
        maxYBound = boxSize.height + minBound,
        minSideSize = minBound,
    )
}

/** Ensures a rectangle stays within the given bounds and maintains valid dimensions */
private fun normalizeToBounds(
    rect: Rect,
    minBound: Float,
    maxXBound: Float,
    maxYBound: Float,
    minSideSize: Float
): Rect {
    // Each edge is clamped on its own first, so a rectangle lying fully outside collapses onto the
    // nearest bound.
    var left = rect.left.coerceIn(minBound, maxXBound)
    var right = rect.right.coerceIn(minBound, maxXBound)
    var top = rect.top.coerceIn(minBound, maxYBound)
    var bottom = rect.bottom.coerceIn(minBound, maxYBound)

    // Prevents crossing sizes
    if (right < left) {
        // Crossed edges meet at their midpoint. Example: left 100 and right 90 both become 95. The
        // minimum-side step below then widens this.
        val center = (left + right) / 2
        left = center
        right = center
    }

    if (bottom < top) {
        val center = (top + bottom) / 2
        top = center
        bottom = center
    }

    // Reduce min side size if the available space is too small
    val availableWidth = maxXBound - minBound
    val availableHeight = maxYBound - minBound

    // The minimum side is capped at the available span, so the growth below cannot demand more
    // room than the bounds allow.
    val minSideX = min(minSideSize, availableWidth)
    val minSideY = min(minSideSize, availableHeight)

    // The rectangle grows rightward first, and if that hits the bound it is pushed back left.
    // Example: bounds [16,316], minimum 16, left and right both 310. Right becomes 316, then left
    // becomes 300.
    if (right - left < minSideX) {
        right = (left + minSideX).coerceAtMost(maxXBound)
        left = (right - minSideX).coerceAtLeast(minBound)
    }

    // Same growth for the vertical axis: downward first, then back up if the lower bound stops it.
    if (bottom - top < minSideY) {
        bottom = (top + minSideY).coerceAtMost(maxYBound)
        top = (bottom - minSideY).coerceAtLeast(minBound)
    }

    return Rect(left, top, right, bottom)
}
