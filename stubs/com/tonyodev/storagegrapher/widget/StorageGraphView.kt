// Stand-in for StorageGrapher (com.tonyodev.storagegrapher): a horizontal bar split into the given segments.
package com.tonyodev.storagegrapher.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.tonyodev.storagegrapher.StorageGraphBar

public class StorageGraphView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {
    private val bars = mutableListOf<StorageGraphBar>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    public fun addBars(vararg bars: StorageGraphBar) {
        this.bars.addAll(bars)
        contentDescription = this.bars.joinToString { "${it.title}: ${it.subtitle}" }
        invalidate()
    }

    public fun getBars(): List<StorageGraphBar> = bars

    public fun clear() {
        bars.clear()
        contentDescription = null
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        var left = 0f
        for (bar in bars) {
            val right = left + width * bar.percentage / 100f
            paint.color = bar.color
            canvas.drawRect(left, 0f, right, height.toFloat(), paint)
            left = right
        }
    }
}
