/*
 * Hosts an inflated layout of three pieces: two rounded ends and a center line. setColor tints all
 * three together.
 */
package io.evsavan.zalravio.timeline.presentation.view.timeview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import io.evsavan.zalravio.core.databinding.TimeViewLineBinding

class TimeViewLine(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    val binding = TimeViewLineBinding.inflate(LayoutInflater.from(context))

    init {
        addView(binding.root)
    }

    /**
     * The same tint is applied to each piece's background drawable so the whole line changes color
     * at once.
     */
    fun setColor(@ColorInt color: Int) {
        binding.spanBottomRound.background.setTint(color)
        binding.spanSenterLine.background.setTint(color)
        binding.spanTopRound.background.setTint(color)
    }
}
