/*
 * A FrameLayout that draws its children through a stored transform matrix. Callers supply the
 * matrix with setTransform, and dispatchDraw applies it on every draw. setTransform does not
 * request a redraw itself.
 */
package io.evsavan.zalravio.application.presentation.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.util.AttributeSet
import android.widget.FrameLayout

class ZoomableFrameLayout : FrameLayout {
    private var matrix: Matrix = Matrix()

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyle: Int,
    ) : super(context, attrs, defStyle)

    override fun dispatchDraw(canvas: Canvas) {
        canvas.save()
        // Canvas.setMatrix replaces the canvas's current matrix instead of combining with it.
        canvas.setMatrix(Matrix(matrix))
        super.dispatchDraw(canvas)
        canvas.restore()
    }

    fun setTransform(matrix: Matrix) {
        // Copies the values, so later changes to the caller's Matrix have no effect here.
        this.matrix.set(matrix)
    }
}
