/*
 * Draws the model's polygon over a view and lets the user drag its corner handles. updateArea
 * caches screen positions in points by asking the model for destination coordinates. A drag moves
 * those cached points directly, and only on release are they written back to the model and
 * re-read, so clamping and rotation take effect. The view's size is pushed to the model as its
 * destination size, in setModel when the view is already laid out and in onSizeChanged.
 */
package io.evsavan.videos.avprocessing

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.util.Size
import android.view.MotionEvent
import android.view.View

class MotionDetectionAreaView(context: Context, attrs: AttributeSet) : View(context, attrs) {
    /**
     * Pixel positions of the polygon vertices, in the same order as the model's coordinates.
     */
    private var points: MutableList<PointF> = mutableListOf()
    private var model: MotionDetectionAreaModel? = null

    private val areaPaint = Paint()
    private val pointPaint = Paint()

    /**
     * -1 means that no pointer, or no grabbed vertex, is being tracked.
     */
    private var activePointerId: Int = -1
    private var lastTouchX = 0.0f
    private var lastTouchY = 0.0f
    private var activeAreaPointIndex: Int = -1
    private var pointRadius = 50.0f



    init {
        areaPaint.color = Color.argb(128, 0, 0, 255)
        areaPaint.style = Paint.Style.FILL
        areaPaint.isAntiAlias = true

        pointPaint.color = Color.RED
        pointPaint.style = Paint.Style.FILL
        pointPaint.isAntiAlias = true

    }

    fun setAreaColor(colorInt: Int) {
        areaPaint.color = colorInt
    }

    fun setPointColor(colorInt: Int) {
        pointPaint.color = colorInt
    }

    fun setPointRadius(radius: Float) {
        pointRadius = radius
    }

    fun setModel(areaModel: MotionDetectionAreaModel) {
        this.model = areaModel

        // Before layout, width and height are 0, so onSizeChanged supplies the size instead.
        if (width > 0 && height > 0) {
            areaModel.destinationSize = Size(width, height);
            updateArea()
        }
    }

    fun updateArea() {
        model?.let {
            points.clear();
            points.addAll(it.getDstCoordsFromNormalizedCoords());
            invalidate();
        }
    }

    private var isVisible = true

    fun setVisible(visible: Boolean) {
        isVisible = visible
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        if (!isVisible) {
            return
        }

        model?.let {
            // Skips drawing until both sizes are known, since points would otherwise be empty or
            // stale.
            if (!it.isReady()) {
                return
            }

            canvas?.drawPath(createPath(points), areaPaint)

            for (p in points) {
                canvas?.drawCircle(p.x, p.y, pointRadius, pointPaint)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        model?.let {
            it.destinationSize = Size(w, h)

            updateArea();
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let {

            when (it.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    val index = event.actionIndex
                    lastTouchX = event.getX(index)
                    lastTouchY = event.getY(index)

                    // The hit test uses a square of side 2 × pointRadius around the touch; with
                    // overlapping handles the first vertex in list order wins.
                    val foundPoint = points.firstOrNull {p ->
                        p.x > (lastTouchX - pointRadius) && p.x < (lastTouchX + pointRadius) &&
                                p.y > (lastTouchY - pointRadius) && p.y < (lastTouchY + pointRadius)
                    }

                    if (foundPoint != null) {
                        activeAreaPointIndex = points.indexOf(foundPoint)
                    }

                    // Save the ID of this pointer (in case of pointer change)
                    activePointerId = event.getPointerId(index)
                    return true
                }

                MotionEvent.ACTION_MOVE -> {
                    // Find the index of the active pointer and fetch its position
                    val pointerIndex = event.findPointerIndex(activePointerId)
                    if (pointerIndex >= 0) {
                        val x = event.getX(pointerIndex)
                        val y = event.getY(pointerIndex)

                        // Calculate the distance moved
                        if (activeAreaPointIndex >= 0) {
                            // Moves by the change since the last event, so the vertex keeps its
                            // offset from the finger instead of jumping to it.
                            val dx = x - lastTouchX
                            val dy = y - lastTouchY
                            points[activeAreaPointIndex].offset(dx, dy)
                            invalidate()
                        }

                        // Remember this touch position for the next move event
                        lastTouchX = x
                        lastTouchY = y
                    }
                    return true
                }

                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_UP -> {
                    activePointerId = -1
                    // Commits the drag to the model, then reloads points so that a vertex dragged
                    // past the video bounds snaps to its clamped position.
                    if (activeAreaPointIndex != -1) {
                        model?.setNormalizedCoordsFromDstCoords(points)
                        updateArea()
                    }

                    activeAreaPointIndex = -1
                    return true
                }

                MotionEvent.ACTION_POINTER_UP -> {
                    val pointerIndex = event.actionIndex
                    val pointerId = event.getPointerId(pointerIndex)

                    // Lifting a secondary finger that is not the tracked one leaves the drag
                    // running.
                    if (pointerId == activePointerId) {
                        activePointerId = -1
                        if (activeAreaPointIndex != -1) {
                            model?.setNormalizedCoordsFromDstCoords(points)
                            updateArea()
                        }

                        activeAreaPointIndex = -1
                    }

                    return true
                }

                else -> return true
            }
        }

        return false
    }

    private fun createPath(points: List<PointF>): Path {
        val path = Path()
        for (p in points) {
            // The first vertex starts the path and close() joins the last one back to it, forming
            // a closed polygon.
            if (path.isEmpty) {
                path.moveTo(p.x, p.y)
            }
            else {
                path.lineTo(p.x, p.y)
            }
        }

        path.close()
        return path
    }
}
