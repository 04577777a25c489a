/*
 * Sets how far a focused item in the monitor grid scrolls into view, always leaving a fixed gap
 * above it.
 */
package io.evsavan.zalravio.presentation.tv.monitor.view

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.gestures.BringIntoViewSpec

import io.evsavan.zalravio.application.utils.dimensions.dpToPx

public class MonitorScrollSpec internal constructor() : BringIntoViewSpec {
    @Deprecated("Animation spec customization is no longer supported.")
    override val scrollAnimationSpec: AnimationSpec<Float>
        get() = super.scrollAnimationSpec

    /**
     * Size and containerSize are ignored; e.g. if 8.dpToPx gives 16, an item at offset 100 scrolls
     * by 84.
     */
    override fun calculateScrollDistance(offset: Float, size: Float, containerSize: Float): Float {
        val headerSize = 8.dpToPx
        return offset - headerSize
    }
}
