/*
 * Implements a draggable selection frame for a timeline. It is a FrameLayout with a handle at each
 * side and a thin line along the top and bottom. Dragging a handle resizes the frame; the left
 * handle also shifts the frame so that the right edge stays in place. Dragging the body moves the
 * whole frame. Optional check callbacks can veto each proposed change, and accepted changes are
 * reported as the screen x of the two inner handle edges. The three touch paths share lastX and
 * globalRect, and ACTION_UP or a fling passes the final coordinates to the stop listener.
 */
package io.evsavan.zalravio.timeline.presentation.view.export

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.dimensions.dpToPx
import io.evsavan.zalravio.application.utils.res.getColorFromAttr
import kotlin.math.roundToInt

class ExportLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    private val color: Int
    /**
     * Scratch rectangle reused by every drag step to receive one handle's global visible bounds.
     */
    private val globalRect: Rect = Rect()
    /**
     * Only onFling is overridden and it always returns true, so onTouchEvent treats any detected
     * fling as the end of the interaction.
     */
    private val flingGestureDetector =
        GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onFling(
                e1: MotionEvent?,
                e2: MotionEvent,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                return true
            }
        })

    private val leftHandleView: ImageView
    private val rightHandleView: ImageView
    private val topView: View
    private val bottomView: View
    /**
     * Last touch x, shared by all three touch paths and reset on each ACTION_DOWN; the left handle
     * stores its local x here, while the right handle and the body store the screen rawX.
     */
    private var lastX = 0f

    init {
        color = context.getColorFromAttr(R.attr.colorAccent)
        leftHandleView = ImageView(context, attrs, defStyleAttr).apply {
            val size = HANDLE_SIZE.dpToPx.toInt()
            // Width is HANDLE_SIZE dp converted to px, and height -1 (MATCH_PARENT) makes the
            // handle span the full frame height.
            val parameters = LayoutParams(size, -1)
            parameters.gravity = Gravity.START
            layoutParams = parameters
            setImageResource(R.drawable.ic_timeline_handle)
            setBackgroundColor(color)
            addView(this)
        }
        setLeftTouchListener()
        rightHandleView = ImageView(context, attrs, defStyleAttr).apply {
            val size = HANDLE_SIZE.dpToPx.toInt()
            val parameters = LayoutParams(size, -1)
            parameters.gravity = Gravity.END
            layoutParams = parameters
            setImageResource(R.drawable.ic_timeline_handle)
            setBackgroundColor(color)
            addView(this)
        }
        setRightTouchListener()
        topView = View(context, attrs, defStyleAttr).apply {
            val size = LINE_SIZE.dpToPx.toInt()
            val parameters = LayoutParams(LayoutParams.WRAP_CONTENT, size)
            parameters.gravity = Gravity.TOP
            layoutParams = parameters
            setBackgroundColor(color)
            addView(this)
        }
        bottomView = View(context, attrs, defStyleAttr).apply {
            val size = LINE_SIZE.dpToPx.toInt()
            val parameters = LayoutParams(LayoutParams.WRAP_CONTENT, size)
            parameters.gravity = Gravity.BOTTOM
            layoutParams = parameters
            setBackgroundColor(color)
            addView(this)
        }
    }

    /**
     * Recolours all four children; the color field keeps the theme accent read in init.
     */
    fun setColor(backgroundColor: Int) {
        leftHandleView.setBackgroundColor(backgroundColor)
        rightHandleView.setBackgroundColor(backgroundColor)
        topView.setBackgroundColor(backgroundColor)
        bottomView.setBackgroundColor(backgroundColor)
    }

    /**
     * A null checker counts as allowed, because each call site falls back to true.
     */
    private var leftSideDragChecker: ((left: Int, right: Int) -> Boolean)? = null
    private var rightSideDragChecker: ((left: Int, right: Int) -> Boolean)? = null
    /**
     * Receives the pair built by getCoordinates after each accepted move or resize.
     */
    private var coordinatesChangeListener: ((Pair<Float, Float>) -> Unit)? = null
    private var timeDragCheckListener: ((Pair<Float, Float>) -> Boolean)? = null

    fun attachLeftHandleDragCheck(func: ((left: Int, right: Int) -> Boolean)) {
        leftSideDragChecker = func
    }

    fun attachRightHandleDragCheck(func: ((left: Int, right: Int) -> Boolean)) {
        rightSideDragChecker = func
    }

    fun detachLeftHandleDragCheck() {
        leftSideDragChecker = null
    }

    fun detachRightHandleDragCheck() {
        rightSideDragChecker = null
    }

    fun attachTimeDragCheck(func: ((Pair<Float, Float>) -> Boolean)) {
        timeDragCheckListener = func
    }

    fun attachCoordinatesChangeListener(func: ((Pair<Float, Float>) -> Unit)) {
        coordinatesChangeListener = func
    }

    fun detachCoordinatesChangeListener() {
        coordinatesChangeListener = null
    }

    /**
     * Called with the current coordinates on ACTION_UP from any touch path and when a fling is
     * detected.
     */
    private var stopDraggingListener: ((Pair<Float, Float>) -> Unit)? = null

    fun attachStopDraggingListener(func: ((Pair<Float, Float>) -> Unit)) {
        stopDraggingListener = func
    }

    private fun setLeftTouchListener() {
        leftHandleView.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // event.x is relative to the handle, and the handle moves with the frame, so
                    // this anchor is not updated on MOVE: after each accepted step the finger is
                    // back near the same local x.
                    lastX = event.x
                    parent?.requestDisallowInterceptTouchEvent(true)
                    return@setOnTouchListener true
                }

                MotionEvent.ACTION_MOVE -> {
                    // A finger moving left gives a positive dx, which grows the frame and shifts x
                    // left by the same amount; e.g. lastX 6, event.x 1, width 300, x 100 gives
                    // width 305, x 95.
                    val newWidth = (width + (lastX - event.x).roundToInt())
                    val dx = lastX - event.x
                    val newX = this.x - Math.rint(dx.toDouble()).toFloat()
                    rightHandleView.getGlobalVisibleRect(globalRect)
                    // Arguments are the projected screen x of the left handle's right edge (the
                    // right handle's right edge minus the new width plus the handle width) and the
                    // right handle's left edge plus one.
                    val leftCheck = leftSideDragChecker?.invoke(
                        (globalRect.right - newWidth + leftHandleView.width),
                        (globalRect.left + 1)
                    ) ?: true
                    // Proposes a span whose left edge moves out by the same dx the frame would
                    // grow.
                    val timeCheck = timeDragCheckListener?.invoke(
                        Pair(
                            getCoordinates().first -dx,
                            getCoordinates().second
                        )
                    )
                        ?: true
                    // Width must stay above two handle widths so the handles never overlap.
                    if (newWidth > (leftHandleView.width * 2)) {
                        // && binds tighter than ||, so a shrinking drag (finger moving right)
                        // skips both checks and is limited only by the minimum width.
                        if (leftCheck && timeCheck || lastX < event.x) {
                            // The cast assumes the parent is a ConstraintLayout; any other parent
                            // throws ClassCastException here.
                            val params = layoutParams as ConstraintLayout.LayoutParams
                            params.width = newWidth
                            layoutParams = params
                            this.x = newX
                            coordinatesChangeListener?.invoke(getCoordinates())
                        }
                    }
                    return@setOnTouchListener true
                }

                MotionEvent.ACTION_UP -> {
                    stopDraggingListener?.invoke(getCoordinates())
                    return@setOnTouchListener true
                }

                else -> return@setOnTouchListener false
            }
        }
    }


    private fun setRightTouchListener() {
        rightHandleView.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Screen x is used because resizing moves this handle, which would shift a
                    // local coordinate.
                    lastX = event.rawX
                    parent?.requestDisallowInterceptTouchEvent(true)
                    return@setOnTouchListener true
                }

                MotionEvent.ACTION_MOVE -> {
                    // Example: width 300, lastX 500, rawX 510 gives delta 10 and newWidth 310.
                    val delta = event.rawX - lastX
                    val newWidth = width + delta.roundToInt()
                    leftHandleView.getGlobalVisibleRect(globalRect)
                    // Arguments are the projected screen x of the right handle's left edge (the
                    // left handle's left edge plus the new width minus the handle width) and the
                    // left handle's right edge plus one.
                    val rightCheck = rightSideDragChecker?.invoke(
                        globalRect.left + newWidth - rightHandleView.width,
                        globalRect.right + 1
                    ) ?: true
                    val timeCheck = timeDragCheckListener?.invoke(
                        Pair(
                            getCoordinates().first,
                            getCoordinates().second + delta
                        )
                    ) ?: true
                    if (newWidth > (rightHandleView.width * 2)) {
                        // Shrinking (delta < 0) bypasses the checks, as on the left side.
                        if (rightCheck && timeCheck || delta < 0) {
                            val params = layoutParams as ConstraintLayout.LayoutParams
                            params.width = newWidth
                            layoutParams = params
                            // Updated only when the resize is applied, so movement refused by a
                            // check accumulates into the next delta instead of being lost.
                            lastX = event.rawX
                            coordinatesChangeListener?.invoke(getCoordinates())
                        }
                    }
                    return@setOnTouchListener true
                }

                MotionEvent.ACTION_UP -> {
                    stopDraggingListener?.invoke(getCoordinates())
                    return@setOnTouchListener true
                }

                else -> return@setOnTouchListener false
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A fling ends the interaction at once: the stop listener gets the current coordinates and
        // the event is consumed.
        val flingResult = flingGestureDetector.onTouchEvent(event)
        if (flingResult) {
            stopDraggingListener?.invoke(getCoordinates())
            return flingResult
        }
        // Touches whose x falls inside either handle's horizontal bounds are declined here,
        // leaving them to the handles' own listeners.
        if (event.x.roundToInt() in leftHandleView.left..leftHandleView.right || event.x.roundToInt() in rightHandleView.left..rightHandleView.right) {
            return false
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.rawX
                parent?.requestDisallowInterceptTouchEvent(true)
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                // Moving right is checked against the right handle's left edge shifted by dx, and
                // moving left against the left handle's right edge shifted back by dx; the frame
                // is translated, not resized.
                if (lastX < event.rawX) {
                    rightHandleView.getGlobalVisibleRect(globalRect)
                    val dx = event.rawX - lastX
                    val areaCheck = rightSideDragChecker?.invoke(
                        globalRect.left + dx.toInt(),
                        globalRect.left + 1
                    ) ?: true
                    if (areaCheck) {
                        x += dx
                        coordinatesChangeListener?.invoke(getCoordinates())
                    }

                }
                if (lastX > event.rawX) {
                    leftHandleView.getGlobalVisibleRect(globalRect)
                    val dx = lastX - event.rawX
                    val areaCheck = leftSideDragChecker?.invoke(
                        globalRect.right - dx.toInt(),
                        globalRect.right + 1
                    ) ?: true
                    if (areaCheck) {
                        x -= dx
                        coordinatesChangeListener?.invoke(getCoordinates())
                    }
                }
                // Always updated, even after a refused step, so movement vetoed by a checker is
                // dropped rather than carried over.
                lastX = event.rawX
                return true
            }

            MotionEvent.ACTION_UP -> {
                stopDraggingListener?.invoke(getCoordinates())
                return true
            }

            else -> return false
        }
    }

    /**
     * Returns the screen x of the left handle's inner (right) edge and of the right handle's inner
     * (left) edge, i.e. the span between the handles; e.g. a left handle at 100 with width 36
     * gives first = 136.
     */
    private fun getCoordinates(): Pair<Float, Float> {
        val location = IntArray(2)
        leftHandleView.getLocationOnScreen(location)
        val leftCoordinate = location[0] + leftHandleView.width.toFloat()
        rightHandleView.getLocationOnScreen(location)
        // The location array is reused, and the left value was already copied into leftCoordinate.
        return Pair(leftCoordinate, location[0].toFloat())
    }

    companion object {
        /**
         * Both sizes are in dp and are converted with dpToPx when the children are built.
         */
        private const val LINE_SIZE = 2
        const val HANDLE_SIZE = 12
    }
}
