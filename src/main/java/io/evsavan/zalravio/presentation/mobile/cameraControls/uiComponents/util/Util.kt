/*
 * Classifies a touch against editable shapes (rectangle, polygon, line) and clips lines to bounds.
 * It also converts points between screen space and an integer grid, and supplies small drawing and
 * colour helpers. The three touch classifiers share inDistanceSquared for handles and
 * distanceFromPointToSegment for edges. Each checks handles first, then edges, then the interior,
 * so a touch near a vertex resolves to the handle even when it also lies on an edge or inside.
 * Grid conversion shrinks the box by offset on every side before scaling.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.util

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

import io.evsavan.zalravio.presentation.mobile.cameraControls.model.Line
import io.evsavan.zalravio.presentation.mobile.cameraControls.model.LineTouchRegion
import io.evsavan.zalravio.presentation.mobile.cameraControls.model.PolygonTouchRegion
import io.evsavan.zalravio.presentation.mobile.cameraControls.model.RectTouchRegion
import io.evsavan.zalravio.ui.theme.Palette

import kotlinx.collections.immutable.ImmutableList

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Returns the first matching region in fixed priority: corners, then side midpoints (top, right,
 * bottom, left), then the interior. For example, with threshold 20 a corner matches within 20 px
 * (squared 400), and midpoint handles exist only on sides at least 80 px long.
 */
fun getRectTouchRegion(
    position: Offset,
    rect: Rect,
    threshold: Float
): RectTouchRegion {
    // A midpoint is side/2 from each corner, so on a side shorter than 4 thresholds its hit circle
    // would overlap the corner circles; such sides get no midpoint handle.
    val lineThreshold = threshold * 4
    val squaredThreshold = threshold * threshold
    return if (isTouchInCorner(position, rect.topLeft, squaredThreshold)) {
        RectTouchRegion.TopLeft
    } else if (isTouchInCorner(position, rect.topRight, squaredThreshold)) {
        RectTouchRegion.TopRight
    } else if (isTouchInCorner(position, rect.bottomLeft, squaredThreshold)) {
        RectTouchRegion.BottomLeft
    } else if (isTouchInCorner(position, rect.bottomRight, squaredThreshold)) {
        RectTouchRegion.BottomRight
    } else if (isTouchInTopCenter(position, rect, squaredThreshold, lineThreshold)) {
        RectTouchRegion.TopCenter
    } else if (isTouchInRightCenter(position, rect, squaredThreshold, lineThreshold)) {
        RectTouchRegion.RightCenter
    } else if (isTouchInBottomCenter(position, rect, squaredThreshold, lineThreshold)) {
        RectTouchRegion.BottomCenter
    } else if (isTouchInLeftCenter(position, rect, squaredThreshold, lineThreshold)) {
        RectTouchRegion.LeftCenter
    } else if (rect.contains(position)) {
        RectTouchRegion.Inside
    } else {
        RectTouchRegion.None
    }
}

private fun isTouchInCorner(position: Offset, corner: Offset, squaredThreshold: Float) =
    inDistanceSquared(position, corner, squaredThreshold)

/**
 * The four midpoint checks gate on width for top/bottom and on height for left/right, and return
 * false when the side is shorter than minLength.
 */
private fun isTouchInTopCenter(
    position: Offset,
    rect: Rect,
    squaredThreshold: Float,
    minLength: Float
) = if (rect.width >= minLength) {
    inDistanceSquared(position, Offset(x = rect.center.x, y = rect.top), squaredThreshold)
} else false

private fun isTouchInRightCenter(
    position: Offset,
    rect: Rect,
    squaredThreshold: Float,
    minLength: Float
) = if (rect.height >= minLength) {
    inDistanceSquared(position, Offset(x = rect.right, y = rect.center.y), squaredThreshold)
} else false

private fun isTouchInBottomCenter(
    position: Offset,
    rect: Rect,
    squaredThreshold: Float,
    minLength: Float
) = if (rect.width >= minLength) {
    inDistanceSquared(position, Offset(x = rect.center.x, y = rect.bottom), squaredThreshold)
} else false

private fun isTouchInLeftCenter(
    position: Offset,
    rect: Rect,
    squaredThreshold: Float,
    minLength: Float
) = if (rect.height >= minLength) {
    inDistanceSquared(position, Offset(x = rect.left, y = rect.center.y), squaredThreshold)
} else false


/**
 * Handles are matched by squared distance; edges are matched by true distance within half the
 * threshold; the interior is decided by the even-odd test. An empty list is None.
 */
fun getPolygonTouchRegion(
    position: Offset,
    polygon: ImmutableList<Offset>,
    threshold: Float
): PolygonTouchRegion {
    if (polygon.isEmpty())
        return PolygonTouchRegion.None

    val squaredThreshold = threshold * threshold
    // indexOfFirst gives the lowest index when the hit circles of several vertices overlap.
    val handleIndex = polygon.indexOfFirst { handle ->
        inDistanceSquared(position, handle, squaredThreshold)
    }
    if (handleIndex >= 0)
        return PolygonTouchRegion.Handle(handleIndex)

    for (index in polygon.indices) {
        // Wraps the last vertex back to the first to close the polygon; with 4 vertices, index 3
        // yields Edge(3, 0).
        val nextIndex = if (index == polygon.lastIndex) 0 else index + 1
        val startPoint = polygon[index]
        val endPoint = polygon[nextIndex]
        val distance = distanceFromPointToSegment(position, startPoint, endPoint)
        // The edge band is half the handle radius, so a touch between 10 and 20 px from a vertex
        // with threshold 20 may match an edge and not a handle.
        if (distance < threshold / 2)
            return PolygonTouchRegion.Edge(index, nextIndex)
    }

    return if (isPointInsidePolygon(position, polygon))
        PolygonTouchRegion.Inside
    else PolygonTouchRegion.None
}

/**
 * Start is tested before End, so on a line shorter than the threshold a touch near both endpoints
 * reports Start.
 */
fun getLineTouchRegion(
    position: Offset,
    line: Line,
    threshold: Float
): LineTouchRegion {
    val squaredThreshold = threshold * threshold

    if (inDistanceSquared(position, line.start, squaredThreshold)) {
        return LineTouchRegion.Start
    }

    if (inDistanceSquared(position, line.end, squaredThreshold)) {
        return LineTouchRegion.End
    }

    val distance = distanceFromPointToSegment(position, line.start, line.end)
    if (distance < threshold / 2) {
        return LineTouchRegion.Segment
    }

    return LineTouchRegion.None
}

/**
 * Cohen–Sutherland clipping: each pass moves one outside endpoint onto a crossed boundary, until
 * both ends are inside or both share an outside side. Points on the boundary count as inside. copy
 * keeps the line's other properties.
 */
fun clipLineToRect(
    line: Line,
    bounds: Rect
): Line? {
    var x1 = line.start.x
    var y1 = line.start.y
    var x2 = line.end.x
    var y2 = line.end.y

    // Builds a bit mask of the sides a point lies beyond; a point left of and above the bounds
    // gets 1 or 8 = 9.
    fun computeOutCode(x: Float, y: Float): Int {
        var code = ClipInside
        if (x < bounds.left) code = code or ClipLeft
        if (x > bounds.right) code = code or ClipRight
        if (y < bounds.top) code = code or ClipTop
        if (y > bounds.bottom) code = code or ClipBottom
        return code
    }

    var outCode1 = computeOutCode(x1, y1)
    var outCode2 = computeOutCode(x2, y2)

    while (true) {
        if ((outCode1 or outCode2) == 0) {
            // оба внутри
            return line.copy(
                start = Offset(x1, y1),
                end = Offset(x2, y2)
            )
        } else if ((outCode1 and outCode2) != 0) {
            return null  // оба конца снаружи по одну сторону
        } else {
            // точка снаружи, которую нужно перенести на границу
            val outCodeOut = if (outCode1 != 0) outCode1 else outCode2
            // Boundaries are tried in the order top, bottom, right, left; a point beyond two sides
            // is moved to one boundary now and re-tested on the next pass.
            val (newX, newY) = when {
                (outCodeOut and ClipTop) != 0 -> {
                    // Guards the division below against a horizontal segment.
                    if (y2 == y1) return null
                    // Interpolates x where the segment meets the top; (0,-10) to (10,10) with top
                    // 0 gives x = 0 + 10·10/20 = 5.
                    val x = x1 + (x2 - x1) * (bounds.top - y1) / (y2 - y1)
                    x to bounds.top
                }
                (outCodeOut and ClipBottom) != 0 -> {
                    if (y2 == y1) return null
                    val x = x1 + (x2 - x1) * (bounds.bottom - y1) / (y2 - y1)
                    x to bounds.bottom
                }
                (outCodeOut and ClipRight) != 0 -> {
                    if (x2 == x1) return null
                    val y = y1 + (y2 - y1) * (bounds.right - x1) / (x2 - x1)
                    bounds.right to y
                }
                else -> {
                    if (x2 == x1) return null
                    val y = y1 + (y2 - y1) * (bounds.left - x1) / (x2 - x1)
                    bounds.left to y
                }
            }

            // Equal non-zero codes already returned above, so this comparison selects endpoint 1
            // whenever it was outside.
            if (outCodeOut == outCode1) {
                x1 = newX
                y1 = newY
                outCode1 = computeOutCode(x1, y1)
            } else {
                x2 = newX
                y2 = newY
                outCode2 = computeOutCode(x2, y2)
            }
        }
    }
}

/**
 * Distinct powers of two, so codes combine with or and test with and.
 */
private const val ClipInside = 0
private const val ClipLeft = 1
private const val ClipRight = 2
private const val ClipBottom = 4
private const val ClipTop = 8

/**
 * Projects the point onto the segment's line as parameter t and clamps to an endpoint when t falls
 * outside 0..1. For a zero-length segment, t is 0/0 = NaN; the else branch then returns NaN, and
 * callers' less-than tests are false.
 */
private fun distanceFromPointToSegment(point: Offset, start: Offset, end: Offset): Float {
    val px = point.x
    val py = point.y
    val x1 = start.x
    val y1 = start.y
    val x2 = end.x
    val y2 = end.y

    val segmentLengthSquared = (x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1)
    // Start (0,0), end (10,0) and point (5,3) give t = 50/100 = 0.5, closest point (5,0) and
    // distance 3.
    val projection = ((px - x1) * (x2 - x1) + (py - y1) * (y2 - y1)) / segmentLengthSquared

    return when {
        projection < 0 -> sqrt((px - x1) * (px - x1) + (py - y1) * (py - y1)) // Ближе к началу отрезка
        projection > 1 -> sqrt((px - x2) * (px - x2) + (py - y2) * (py - y2)) // Ближе к концу отрезка
        else -> {
            // Ближе к проекции на отрезок
            val closestX = x1 + projection * (x2 - x1)
            val closestY = y1 + projection * (y2 - y1)
            sqrt((px - closestX) * (px - closestX) + (py - closestY) * (py - closestY))
        }
    }
}

/**
 * Even-odd ray casting: counts the edges crossed by a ray from the point toward +x. An empty list
 * gives a count of 0 and returns false.
 */
fun isPointInsidePolygon(point: Offset, polygon: List<Offset>): Boolean {
    var intersectCount = 0
    for (i in polygon.indices) {
        val startPoint = polygon[i]
        val endPoint = polygon[(i + 1) % polygon.size]

        // Half-open range on y counts a vertex shared by two edges once, and skips horizontal
        // edges, so endPoint.y - startPoint.y is never zero below.
        if ((startPoint.y <= point.y && point.y < endPoint.y) ||
            (endPoint.y <= point.y && point.y < startPoint.y)
        ) {
            // The edge's x at the point's height; only crossings to the right of the point are
            // counted.
            val xIntersection = startPoint.x + (point.y - startPoint.y) * (endPoint.x - startPoint.x) / (endPoint.y - startPoint.y)
            if (point.x < xIntersection) {
                intersectCount++
            }
        }
    }
    return intersectCount % 2 == 1
}

/**
 * The fill is 1 dp smaller than the ring's radius, and the 2 dp stroke is centred on radius, so
 * the fill ends at the ring's inner edge.
 */
fun DrawScope.drawHandle(
    radius: Float,
    center: Offset,
    color: Color,
    strokeColor: Color,
) {
    drawCircle(
        color = color,
        radius = radius - 1.dp.toPx(),
        center = center,
    )
    drawCircle(
        color = strokeColor,
        radius = radius,
        center = center,
        style = Stroke(width = 2.dp.toPx())
    )
}

/**
 * Angle from A to B in degrees, in -180..180. Screen y grows downward, so A(0,0) and B(0,10) give
 * 90.
 */
fun calculateAngle(pointA: Offset, pointB: Offset): Double {
    val deltaX = pointB.x - pointA.x
    val deltaY = pointB.y - pointA.y
    return Math.toDegrees(atan2(deltaY, deltaX).toDouble())
}

/**
 * Inverse of calculateAngle for a given length; angle 90 and distance 10 give about (0,10). The
 * radians are narrowed to Float precision before cos and sin.
 */
fun calculateOffset(angle: Double, distance: Float): Offset {
    val angleInRadians: Double = Math.toRadians(angle).toFloat().toDouble()
    val offsetX = distance * cos(angleInRadians).toFloat()
    val offsetY = distance * sin(angleInRadians).toFloat()
    return Offset(offsetX, offsetY)
}

/**
 * Maps a coordinate inside the box, inset by offset on both sides, to a rounded grid value. Grid
 * 100, box 540, offset 20 and value 270 give 250/500·100 = 50. roundToInt throws on NaN (box equal
 * to twice offset and value equal to offset), which becomes 0. Results are not clamped to
 * 0..gridDimension.
 */
fun screenValueToGrid(gridDimension: Int, boxDimension: Float, offset: Float, value: Float): Float =
    runCatching { ((value - offset) / (boxDimension - offset * 2) * gridDimension).roundToInt().toFloat() }
        .getOrDefault(0f)

/**
 * Each axis is converted independently with its own grid and box dimension.
 */
fun screenPointToGrid(gridSize: IntSize, boxSize: Size, offset: Float, point: Offset): Offset {
    val newX = screenValueToGrid(gridSize.width, boxSize.width, offset, point.x)
    val newY = screenValueToGrid(gridSize.height, boxSize.height, offset, point.y)
    return Offset(newX, newY)
}

/**
 * Inverse of screenValueToGrid without rounding: grid 100, box 540, offset 20 and 50 give
 * 50/100·500 + 20 = 270. A gridDimension of 0 is not caught here and yields an infinite or NaN
 * result.
 */
fun gridValueToScreen(
    gridDimension: Int,
    boxDimension: Float,
    offset: Float,
    gridValue: Float
): Float {
    val correctedSize =
        boxDimension - (2 * offset) // Corrected size for handling the offset (rect is centered)
    return (gridValue / gridDimension) * correctedSize + offset
}

fun gridPointToScreen(gridSize: IntSize, boxSize: Size, offset: Float, point: Offset): Offset {
    val newX = gridValueToScreen(gridSize.width, boxSize.width, offset, point.x)
    val newY = gridValueToScreen(gridSize.height, boxSize.height, offset, point.y)
    return Offset(newX, newY)
}

/**
 * Cycles through eight palette colours by index. Kotlin's % keeps the sign, so negative indexes
 * other than multiples of 8 fall to the else colour.
 */
fun getZoneColor(index: Int): Color =
    when (index % 8) {
        0 -> Palette.keyError
        1 -> Palette.keyPrimary
        2 -> Palette.keySuccess
        3 -> Palette.keyPink
        4 -> Palette.keySecondary
        5 -> Palette.keyPurple
        6 -> Palette.keyYellow
        else -> Palette.keyNeutralVariant
    }

// sqrt((x1 - x2)^2 + (y1 – y2)^2) < threshold
// (x1 - x2)^2 + (y1 – y2)^2 < threshold ^ 2
// cause sqrt is expensive fun
fun inDistanceSquared(offset1: Offset, offset2: Offset, target: Float): Boolean {
    // target must already be squared, as every caller here passes threshold·threshold. The
    // comparison is strict, so a point exactly at the radius is not a hit.
    val deltaX = offset2.x - offset1.x
    val deltaY = offset2.y - offset1.y
    return deltaX * deltaX + deltaY * deltaY < target
}

/**
 * Averages each coordinate; (0,0) and (10,4) give (5,2).
 */
fun findMidpoint(pointA: Offset, pointB: Offset): Offset {
    val midX = (pointA.x + pointB.x) / 2f
    val midY = (pointA.y + pointB.y) / 2f
    return Offset(midX, midY)
}
