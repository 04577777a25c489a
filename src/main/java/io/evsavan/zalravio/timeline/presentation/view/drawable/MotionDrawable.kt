/*
 * Paints a timeline segment's motion intervals as solid bars across the drawable's bounds.
 * updateModel stores the segment model, and each draw call reads it back. Every motion's start and
 * end times are mapped linearly from the segment's time span onto the bounds width. Bars run from
 * y 0 to bounds.bottom.
 */
package io.evsavan.zalravio.timeline.presentation.view.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import io.evsavan.zalravio.timeline.presentation.models.TimelineSegmentItemModel

class MotionDrawable(
    @ColorInt motionColor: Int
) : Drawable() {

    private val paint = Paint().apply {
        color = motionColor
    }
    private var fragment: TimelineSegmentItemModel? = null

    override fun draw(canvas: Canvas) {

        // With no model set yet, nothing is drawn.
        val fragment = fragment ?: return
        // Pixels per time unit: width 1000 over a span of 0..100 gives 10.
        val scale =
            bounds.width().toFloat() / ((fragment.endTime - fragment.startTime))

        val all = fragment.motions

        all.forEach {
            val start = (it.start - fragment.startTime) * scale
            // This is the distance from the right edge. For motion 20..50 in that span, the left
            // is 200 and the right is 1000 - 500 = 500.
            val end = (fragment.endTime - it.end) * scale

            canvas.drawRect(
                start,
                0f,
                bounds.width() - end,
                bounds.bottom.toFloat(),
                paint
            )
        }
    }

    /**
     * This only replaces the stored model; the next draw uses it.
     */
    fun updateModel(model: TimelineSegmentItemModel) {
        if (fragment != model) {
            fragment = model
        }
    }

    override fun getOpacity(): Int = PixelFormat.OPAQUE

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }
}
