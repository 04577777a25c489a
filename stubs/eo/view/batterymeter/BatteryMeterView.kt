// Stand-in for batterymeter (eo.view:batterymeter 2.0): a battery icon filled to the charge level.
package eo.view.batterymeter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

public class BatteryMeterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    /** 0..100, or null when unknown (drawn empty). */
    public var chargeLevel: Int? = null
        set(value) {
            field = value?.coerceIn(0, 100)
            invalidate()
        }

    public var isCharging: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    private val outline = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; color = Color.WHITE }
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    override fun onDraw(canvas: Canvas) {
        val stroke = height / 12f
        outline.strokeWidth = stroke
        val capHeight = height / 10f
        rect.set(width * 0.4f, 0f, width * 0.6f, capHeight)
        fill.color = Color.WHITE
        canvas.drawRect(rect, fill)
        rect.set(stroke / 2, capHeight + stroke / 2, width - stroke / 2, height - stroke / 2)
        canvas.drawRect(rect, outline)
        val level = chargeLevel ?: return
        fill.color = when {
            isCharging -> Color.GREEN
            level <= 15 -> Color.RED
            else -> Color.WHITE
        }
        val inner = rect.height() - stroke
        rect.set(rect.left + stroke, rect.bottom - stroke / 2 - inner * level / 100f, rect.right - stroke, rect.bottom - stroke)
        canvas.drawRect(rect, fill)
    }
}
