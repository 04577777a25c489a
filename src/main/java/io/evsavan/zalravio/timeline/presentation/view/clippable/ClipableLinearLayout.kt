/*
 * A LinearLayout that, on every draw, clips the canvas to its own drawing rect, trimmed on each
 * side where the view extends past its parent.
 */
package io.evsavan.zalravio.timeline.presentation.view.clippable

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout

class ClipableLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // Clips drawing to the part of this view that lies inside the parent's bounds.
    override fun draw(canvas: Canvas) {
        val parent = parent as ViewGroup
        val rect = Rect()
        getDrawingRect(rect)

        // Values are in this view's own coordinates: with left = -30 the first 30 pixels are cut
        // off, and with right 20 past parent.width, rect.right becomes width - 20.
        if (left < 0) rect.left = -left
        if (top < 0) rect.top = -top
        if (right > parent.width) rect.right = width - (right - parent.width)
        if (bottom > parent.height) rect.bottom = height - (bottom - parent.height)

        canvas.save()
        canvas.clipRect(rect)
        super.draw(canvas)
        canvas.restore()
    }
}
