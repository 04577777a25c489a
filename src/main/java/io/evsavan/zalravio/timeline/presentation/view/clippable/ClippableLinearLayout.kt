/*
 * Clips the layout's own drawing to the part of it that lies inside its parent's bounds, so
 * content past the parent's edges is not painted.
 */
package io.evsavan.zalravio.timeline.presentation.view.clippable

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout

class ClippableLinearLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    override fun draw(canvas: Canvas) {
        // Assumes draw only runs while this view sits in a ViewGroup; any other parent makes the
        // cast throw.
        val parent = this.parent as ViewGroup
        // Clip drawing to the part of this view that lies inside the parent's bounds
        val clipBounds = Rect()
        getDrawingRect(clipBounds)
        if (this.left < 0) {
            clipBounds.left = -this.left
        }
        if (this.top < 0) {
            clipBounds.top = -this.top
        }
        if (this.right > parent.width) {
            // Example: width 300, right 350, parent width 320 gives clip right 300 - 30 = 270.
            clipBounds.right = this.width - (this.right - parent.width)
        }
        if (this.bottom > parent.height) {
            clipBounds.bottom = this.height - (this.bottom - parent.height)
        }
        // Saving and restoring keeps the clip from carrying over to whatever draws on the same
        // canvas afterwards.
        canvas.save()
        canvas.clipRect(clipBounds)
        super.draw(canvas)
        canvas.restore()
    }
}
