/*
 * Maps a compact-mode fraction onto the timeline layout. It slides the top list by its margin,
 * resizes and pads the bottom list, and cross-fades the top and bottom progress indicators against
 * the compact one.
 */
package io.evsavan.zalravio.timeline.presentation.view

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import io.evsavan.zalravio.application.utils.dimensions.dpToPx

class CompactModeFractionUpdater(
    private val fragment: TimelineFragment
) : suspend (Float) -> Unit {

    override suspend operator fun invoke(fraction: Float) {
        // At fraction 1 the margin is 4dp, the bottom list is 66dp with no padding, and the
        // compact indicator is invisible. At fraction 0 the margin drops by the layout-param
        // height plus 59dp, and the bottom list grows to 82dp with 16dp padding.
        fragment.binding.topRecycler.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topMargin = 4.dpToPx.toInt() +
                    ((fraction - 1) * (height + 59.dpToPx)).toInt()
        }
        fragment.binding.bottomRecycler.updateLayoutParams<ConstraintLayout.LayoutParams> {
            height = ((1 - fraction) * 16 + 66f).dpToPx.toInt()
        }
        fragment.binding.bottomRecycler.setPadding(0, 0, 0, ((1 - fraction) * 16).dpToPx.toInt())
        fragment.binding.topRecycler.alpha = fraction
        fragment.binding.progressTopRecycler.root.alpha = fraction
        fragment.binding.progressBottomRecycler.root.alpha = fraction
        fragment.binding.progressCompactBottomRecycler.root.alpha = 1 - fraction
    }
}
