/*
 * A custom View that lets the user trace a closed polygon with one finger and keeps its vertices
 * as fractions of the view's width and height. Touch flows through onTouchEvent: a down resets
 * state and saves the first vertex, and moves redraw a live preview. A move also saves a vertex
 * once it is far enough from the last one and, after the segment's direction is known, strays far
 * enough from that line. An up saves the final vertex. onDraw shades the view, clears the
 * polygon's interior and strokes its outline. setPoints rebuilds the polygon from stored
 * fractions.
 */
package io.evsavan.zalravio.nagibstream.presentation.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.res.ResourcesCompat
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.dimensions.getDpToPx
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt

class AreaDrawingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private var unselectedAreaFillColor: Int
    private var strokeColor: Int
    private val strokePaint: Paint
    private val erasePaint: Paint

    private val hiddenPathWithSavedPoints = Path()
    private val drawingPath = Path()
    /**
     * Vertices as width and height fractions, each within 0..1 because touches are clamped first;
     * setPoints replaces the whole list.
     */
    private var pointsList = mutableListOf<Pair<Float, Float>>()

    private var onDrawFinishedListener: (List<Pair<Float, Float>>) -> Unit = {}
    private var onPathUpdatedListener: (List<Pair<Float, Float>>) -> Unit = {}
    private var onDrawStartedListener: () -> Unit = {}
    /**
     * Per-segment state in pixels: lastSaved is the newest vertex, and nextAfterSaved is the first
     * later sample that gives the segment its direction.
     */
    private var currentSegmentHasSinglePoint = true
    private var lastSavedX = 0f
    private var lastSavedY = 0f
    private var nextAfterSavedX = 0f
    private var nextAfterSavedY = 0f

    init {
        // Attributes are read by index 0 and 1 of the styleable, falling back to the resource
        // colours.
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.AreaDrawingView,
            0,
            0
        ).apply {
            try {
                unselectedAreaFillColor = getColor(
                    0,
                    ResourcesCompat.getColor(resources, R.color.motion_area_unselected, context.theme)
                )
                strokeColor = getColor(
                    1,
                    ResourcesCompat.getColor(resources, R.color.white, context.theme)
                )
            } finally {
                recycle()
            }
        }

        // Gives the view its own layer, so the CLEAR erase in onDraw removes only this view's fill
        // and does not affect what lies beneath it.
        setLayerType(LAYER_TYPE_HARDWARE, null)
        strokePaint = Paint().apply {
            style = Paint.Style.STROKE
            color = strokeColor
            strokeJoin = Paint.Join.ROUND
            strokeWidth = 10f
        }
        erasePaint = Paint().apply {
            style = Paint.Style.FILL
            color = Color.TRANSPARENT
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null || !isEnabled) {
            return true
        }
        val (x, y) = getPointWithinViewBounds(event.x, event.y)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Every new gesture discards the previous polygon; clear also re-enables the view.
                clear()
                onDrawStartedListener.invoke()
                hiddenPathWithSavedPoints.moveTo(x, y)
                savePoint(x, y)
            }

            MotionEvent.ACTION_MOVE -> {
                // The preview is the saved vertices plus the current finger position as a
                // provisional last vertex, then closed so the shape shows as a polygon.
                drawingPath.set(hiddenPathWithSavedPoints)
                drawingPath.lineTo(x, y)
                if (isPointSaveAvailable(x, y)) {
                    hiddenPathWithSavedPoints.set(drawingPath)
                    savePoint(x, y)
                } else if (currentSegmentHasSinglePoint && x != lastSavedX && y != lastSavedY) {
                    nextAfterSavedX = x
                    nextAfterSavedY = y
                    currentSegmentHasSinglePoint = false
                }
                drawingPath.close()
            }

            MotionEvent.ACTION_UP -> {
                savePoint(x, y)
                // A shape with fewer than three vertices is dropped, so the finish listener then
                // receives an empty list.
                if (pointsList.size < 3) {
                    clear()
                }
                onDrawFinishedListener(pointsList)
            }
        }
        invalidate()
        return true
    }

    /**
     * Clamps into 0..width and 0..height; for example, x = -5 becomes 0, and x = width + 12
     * becomes width.
     */
    private fun getPointWithinViewBounds(x: Float, y: Float): Pair<Float, Float> {
        var newX = x
        var newY = y
        if (x < 0f) {
            newX = 0f
        } else if (x > width) {
            newX = width.toFloat()
        }
        if (y < 0f) {
            newY = 0f
        } else if (y > height) {
            newY = height.toFloat()
        }
        return newX to newY
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With no vertices nothing is painted, so no shade is drawn.
        if (pointsList.isEmpty()) {
            return
        }
        canvas.run {
            // The order matters: shade everything, clear the polygon interior, then stroke the
            // outline on top.
            drawColor(unselectedAreaFillColor)
            drawPath(drawingPath, erasePaint)
            drawPath(drawingPath, strokePaint)
        }
    }

    private fun onPathUpdated() {
        onPathUpdatedListener.invoke(pointsList)
        // At 50 vertices input stops, even in the middle of a move, because onTouchEvent ignores
        // events while the view is disabled.
        if (pointsList.size >= 50) {
            isEnabled = false
            onDrawFinishedListener(pointsList)
        }
    }

    /**
     * The segment state is reset before the vertex is stored, so the next move starts a fresh
     * direction.
     */
    private fun savePoint(x: Float, y: Float) {
        startNewSegmentFrom(x, y)
        pointsList.add(convertViewCoordinatesToPoint(x, y))
        onPathUpdated()
    }

    private fun startNewSegmentFrom(x: Float, y: Float) {
        currentSegmentHasSinglePoint = true
        lastSavedX = x
        lastSavedY = y
    }

    /**
     * The first rule is a minimum step from the last vertex. The second is waived until the
     * segment's direction exists; after that, a point lying close to the line is skipped as
     * redundant.
     */
    private fun isPointSaveAvailable(x: Float, y: Float): Boolean =
        distanceBetweenPoints(lastSavedX, lastSavedY, x, y) >= MIN_DISTANCE_BETWEEN_POINTS_DP.getDpToPx() &&
                (currentSegmentHasSinglePoint || distanceFromPointToDrawingLine(x, y) >= MAX_POINT_TO_DRAWING_LINE_DEVIATION_DP.getDpToPx())

    fun setOnDrawStartedListener(onResult: () -> Unit) {
        onDrawStartedListener = onResult
    }

    fun setOnDrawFinishedListener(onResult: (List<Pair<Float, Float>>) -> Unit) {
        onDrawFinishedListener = onResult
    }

    fun setOnPathUpdatedListener(onResult: (List<Pair<Float, Float>>) -> Unit) {
        onPathUpdatedListener = onResult
    }

    /**
     * Notifies listeners with an empty list and re-enables input.
     */
    fun clear() {
        pointsList.clear()
        hiddenPathWithSavedPoints.reset()
        drawingPath.reset()
        invalidate()
        pointsList.clear()
        onPathUpdatedListener.invoke(listOf())
        isEnabled = true
    }

    fun setPoints(points: List<Pair<Float, Float>>) {
        // Posting defers the rebuild until queued layout work has run, so width and height are
        // likely set when fractions are scaled back to pixels.
        post {
            pointsList = points.toMutableList()
            drawingPath.reset()
            val coordinates = points.map {
                convertPointToViewCoordinates(it)
            }
            for ((index, point) in coordinates.withIndex()) {
                if (index == 0) {
                    drawingPath.moveTo(point.first, point.second)
                } else {
                    drawingPath.lineTo(point.first, point.second)
                }
            }
            drawingPath.close()
            hiddenPathWithSavedPoints.set(drawingPath)
            invalidate()
        }
    }

    /**
     * Example: x = 540 in a 1080-pixel-wide view gives 0.5.
     */
    private fun convertViewCoordinatesToPoint(x: Float, y: Float): Pair<Float, Float> =
        x.div(width) to y.div(height)

    private fun convertPointToViewCoordinates(point: Pair<Float, Float>): Pair<Float, Float> =
        point.first.times(width) to point.second.times(height)

    private fun distanceBetweenPoints(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        return sqrt((x1 - x2).pow(2) + (y1 - y2).pow(2))
    }

    /**
     * Uses the line through lastSaved and nextAfterSaved in the form a·x + b·y + c = 0. For last
     * (0,0) and next (10,10), a = 10, b = -10 and c = 0, so point (10,0) lies 100/√200 ≈ 7.07
     * pixels away.
     */
    private fun distanceFromPointToDrawingLine(x0: Float, y0: Float): Float {
        val a = nextAfterSavedY - lastSavedY
        val b = lastSavedX - nextAfterSavedX
        val c = lastSavedY * (nextAfterSavedX - lastSavedX) + lastSavedX * (lastSavedY - nextAfterSavedY)
        return abs(a * x0 + b * y0 + c) / sqrt(a.pow(2) + b.pow(2))
    }

    companion object {
        /**
         * Both thresholds are in dp and are converted to pixels on every check.
         */
        private const val MIN_DISTANCE_BETWEEN_POINTS_DP = 30
        private const val MAX_POINT_TO_DRAWING_LINE_DEVIATION_DP = 10
    }
}
