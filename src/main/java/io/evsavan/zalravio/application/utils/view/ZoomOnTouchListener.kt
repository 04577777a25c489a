/*
 * Lets the user pinch-zoom and drag one view by keeping a Matrix that touch events update and that
 * is pushed to the view after each event. onTouch passes every event to a ScaleGestureDetector,
 * whose ScaleListener scales the matrix around the pinch focus within 1x to 5x and recomputes how
 * far the content may pan. onTouch then tracks the DRAG or ZOOM mode and moves the content by the
 * finger delta through postTranslate, which clamps the offset. The same matrix object is
 * registered with ZoomableViewsDispatcher at construction, so code that looks it up by view id
 * sees its current state.
 */
package io.evsavan.zalravio.application.utils.view

import android.graphics.Matrix
import android.graphics.PointF
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.TextureView
import android.view.View
import io.evsavan.zalravio.application.presentation.view.ZoomableFrameLayout

class ZoomOnTouchListener(
    private val zoomableView: View,
    zoomableViewsDispatcher: ZoomableViewsDispatcher
) : View.OnTouchListener {

    companion object {
        // We can be in one of these 3 states
        private const val NONE = 0
        private const val DRAG = 1

        private const val ZOOM = 2

        // Bounds of the allowed zoom level
        private const val MIN_SCALE = 1.0f
        private const val MAX_SCALE = 5.0f
    }

    // This matrix is used to transform the view
    private val innerMatrix = Matrix()
    /**
     * The total zoom factor, kept in step with the scale applied to innerMatrix. A value of 1
     * means the view is not zoomed.
     */
    private var savedScale = 1f

    // Active mode is NONE by default
    private var mode = NONE
    /**
     * A reused buffer for the nine matrix values, so no array is allocated on each move.
     */
    private val tempArray = FloatArray(9)
    /**
     * right and bottom are how far, in pixels, the content may shift left or up at the current
     * scale: size*(scale-1). A 400px-wide view at 2.5x gives right=600. Both stay 0 until the
     * first scale step.
     */
    private var right = 0f
    private var bottom = 0f

    // Last touch point, used for dragging
    private val lastPoint = PointF()

    // Detects pinch gestures
    private val scaleDetector: ScaleGestureDetector by lazy {
        ScaleGestureDetector(
            zoomableView.context,
            ScaleListener()
        )
    }

    /**
     * Keyed by the view id, so a later listener on a view with the same id replaces this entry.
     */
    init {
        // Register this view's matrix with the dispatcher
        zoomableViewsDispatcher.addMatrix(zoomableView.id, innerMatrix)
    }

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        // The detector sees each event first, so ScaleListener can rescale before the mode and
        // translation below are handled.
        scaleDetector.onTouchEvent(motionEvent)
        when (motionEvent.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastPoint.set(motionEvent.x, motionEvent.y)
                mode = DRAG
            }
            // Lifting any finger of a pinch stops all panning until another finger goes down or a
            // new gesture starts.
            MotionEvent.ACTION_POINTER_UP -> {
                mode = NONE
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                // Resets the reference point so the first move of the pinch does not jump.
                lastPoint.set(motionEvent.x, motionEvent.y)
                mode = ZOOM
            }
            MotionEvent.ACTION_MOVE -> {
                // && binds tighter than ||, so a pinch always pans, while a one-finger drag pans
                // only when zoomed in past 1x.
                if (mode == ZOOM || mode == DRAG && savedScale > MIN_SCALE) {
                    postTranslate(
                        motionEvent.x - lastPoint.x,
                        motionEvent.y - lastPoint.y
                    )
                    // The PointF set operator stores this position as x and y, so the next move's
                    // delta is measured from here.
                    lastPoint[motionEvent.x] = motionEvent.y
                }
            }
            MotionEvent.ACTION_UP -> {
                mode = NONE
            }
        }
        // Only a TextureView or a ZoomableFrameLayout receives the matrix. Any other view is only
        // redrawn.
        if (zoomableView is TextureView) {
            zoomableView.setTransform(innerMatrix)
        } else if(zoomableView is ZoomableFrameLayout) {
            zoomableView.setTransform(innerMatrix)
        }
        if (innerMatrix.isIdentity) {

        }
        zoomableView.invalidate()
        // Returning true consumes every event, so the view's own touch handling does not run.
        return true
    }

    /**
     * Performs boundary checking and then translates the image
     */
    private fun postTranslate(dx: Float = 0f, dy: Float = 0f) {
        // Indices 2 and 5 of the 3x3 value array hold the x and y translation.
        innerMatrix.getValues(tempArray)
        var transX = tempArray[2]
        var transY = tempArray[5]
        var deltaX = dx
        var deltaY = dy
        // Translation is kept within -right..0 on x and -bottom..0 on y. For example, with
        // right=600, transX=-580 and dx=-50 give deltaX=-20, which lands exactly at -600. At 1x
        // both limits are 0, so no panning occurs.
        if (transX + dx > 0f) {
            deltaX = -transX
        } else if (transX + dx < -right) {
            deltaX = -(transX + right)
        }
        if (transY + dy > 0f) {
            deltaY = -transY
        } else if (transY + dy < -bottom) {
            deltaY = -(transY + bottom)
        }
        innerMatrix.postTranslate(deltaX, deltaY)
    }

    /**
     * Scaling listener used by pinch gesture
     */
    private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {

        /**
         * Switching to ZOOM here, as well as on ACTION_POINTER_DOWN, lets moves pan during the
         * pinch.
         */
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            mode = ZOOM
            return true
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Clamps the total scale to 1..5 and shrinks this step's factor to match. At 4x, a
            // factor of 1.5 would give 6, so savedScale becomes 5 and the matrix is scaled by
            // 5/4=1.25.
            var scaleFactor = detector.scaleFactor
            val origScale = savedScale
            savedScale *= scaleFactor
            if (savedScale > MAX_SCALE) {
                savedScale = MAX_SCALE
                scaleFactor = MAX_SCALE / origScale
            } else if (savedScale < MIN_SCALE) {
                savedScale = MIN_SCALE
                scaleFactor = MIN_SCALE / origScale
            }
            // The pan limits are refreshed on every scale step, so postTranslate clamps against
            // the current zoom.
            right = zoomableView.width * savedScale - zoomableView.width
            bottom = zoomableView.height * savedScale - zoomableView.height
            innerMatrix.postScale(scaleFactor, scaleFactor, detector.focusX, detector.focusY)
            return true
        }
    }
}
