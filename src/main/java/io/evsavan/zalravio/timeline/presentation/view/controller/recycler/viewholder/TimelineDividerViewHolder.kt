/*
 * Builds a timeline divider row whose look depends on whether it sits in the upper or lower
 * timeline. The constructor sets a margin by type and tints the line and its three circles with
 * the timelineDividerBackground theme attribute. It then starts a coroutine tied to the lifecycle
 * owner that reacts to the height-fraction flow. On each value, the upper divider hides its
 * compact circle, and the lower one cross-fades between the full divider and the compact circle.
 */
package io.evsavan.zalravio.timeline.presentation.view.controller.recycler.viewholder

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import io.evsavan.zalravio.application.utils.dimensions.dpToPx
import io.evsavan.zalravio.application.utils.res.getColorFilterFromAttr
import io.evsavan.zalravio.application.utils.res.getColorFromAttr
import io.evsavan.zalravio.core.R
import io.evsavan.zalravio.timeline.presentation.view.controller.recycler.factory.TimelineViewHolderFactory.TimelineType
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class TimelineDividerViewHolder(
    itemView: View,
    timeLineType: TimelineType,
    lifecycleOwner: LifecycleOwner,
    fullHeightFractionStateFlow: StateFlow<Float>
) :TimelineViewHolder(itemView) {
    val divider = itemView.findViewById<View>(R.id.divider)
    private val dividerCompactContainer: View = itemView.findViewById(R.id.divider_compact_container)

    init {
        // Upper rows get space above them and lower rows get space below them, both from the same
        // dimension resource.
        when (timeLineType) {
            TimelineType.UPPER -> {
                val layoutParams =
                    itemView.layoutParams as RecyclerView.LayoutParams
                layoutParams.topMargin =
                    itemView.context.resources.getDimensionPixelOffset(R.dimen.time_line_divider_margin)
                // Assigning layoutParams back makes the view apply the changed margin.
                itemView.layoutParams = layoutParams
            }

            TimelineType.LOWER -> {
                val layoutParams =
                    itemView.layoutParams as RecyclerView.LayoutParams
                layoutParams.bottomMargin =
                    itemView.context.resources.getDimensionPixelOffset(R.dimen.time_line_divider_margin)
                itemView.layoutParams = layoutParams

                // The compact container is sized to cover the bottom margin plus a fixed 16 dp, so
                // the compact circle area reaches into the added margin.
                val containerLayoutParams = dividerCompactContainer.layoutParams as ConstraintLayout.LayoutParams
                containerLayoutParams.height = calculateBottomDividerContainerHeight()
                dividerCompactContainer.layoutParams = containerLayoutParams
            }
        }
        val topDividerCircle = itemView.findViewById<View>(R.id.divider_top_circle)
        topDividerCircle.background.colorFilter =
            topDividerCircle.context.getColorFilterFromAttr(R.attr.timelineDividerBackground)
        val bottomDividerCircle = itemView.findViewById<View>(R.id.divider_bottom_circle)
        bottomDividerCircle.background.colorFilter =
            bottomDividerCircle.context.getColorFilterFromAttr(R.attr.timelineDividerBackground)
        val dividerCompactCircle: View = itemView.findViewById(R.id.divider_compact_circle)
        dividerCompactCircle.background.colorFilter =
            dividerCompactCircle.context.getColorFilterFromAttr(R.attr.timelineDividerBackground)
        divider.setBackgroundColor(divider.context.getColorFromAttr(R.attr.timelineDividerBackground))
        // Each holder starts its own coroutine in the owner's lifecycleScope, so it ends only when
        // the owner is destroyed. repeatOnLifecycle stops collection when the owner leaves RESUMED
        // and restarts it on the next resume.
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // A StateFlow gives its current value again on each restart, so the views catch up
                // to the latest fraction after a resume.
                fullHeightFractionStateFlow.collectLatest {
                    when (timeLineType) {
                        TimelineType.UPPER -> {
                            dividerCompactCircle.isVisible = false
                        }

                        TimelineType.LOWER -> {
                            // The fraction fades the full divider in and the compact circle out.
                            // For example, at 0.25 the line and both circles are at 0.25 alpha and
                            // the compact circle is at 0.75.
                            divider.alpha = it
                            topDividerCircle.alpha = it
                            bottomDividerCircle.alpha = it
                            dividerCompactCircle.alpha = 1 - it
                        }
                    }
                }
            }
        }

    }

    /**
     * The result is in pixels: 16 dp converted to pixels plus the margin offset. For example, at
     * density 2 with a 12 px margin, 32 + 12 gives 44.
     */
    private fun calculateBottomDividerContainerHeight(): Int {
        val marginPx = itemView.context.resources.getDimensionPixelOffset(R.dimen.time_line_divider_margin)
        return (16.dpToPx + marginPx).toInt()
    }

}
