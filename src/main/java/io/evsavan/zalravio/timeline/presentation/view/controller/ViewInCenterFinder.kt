/*
 * Picks the view a timeline recycler treats as centered by probing two points at mid-height: the
 * exact center and ITEM_MARGIN_OFFSET pixels to its right.
 */
package io.evsavan.zalravio.timeline.presentation.view.controller

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import io.evsavan.zalravio.timeline.presentation.view.controller.recycler.viewholder.TimelineDividerViewHolder

internal class ViewInCenterFinder(
    private val recycler: RecyclerView,
) {
    operator fun invoke(): View? {
        // Integer halves of the size: a 1081 px wide, 200 px high recycler probes (540, 100) and
        // (545, 100).
        val centerX = recycler.width.div(2)
        val centerY = recycler.height.div(2)

        val currentCenterView = recycler.findChildViewUnder(
            centerX.toFloat(),
            centerY.toFloat()
        )
        // A divider just right of the center takes precedence over the center view.
        val underSecondItem = recycler.findChildViewUnder(
            centerX + ITEM_MARGIN_OFFSET.toFloat(),
            centerY.toFloat()
        )
        if (underSecondItem != null) {
            val viewHolder = recycler.findContainingViewHolder(underSecondItem)
            return if (viewHolder != null && viewHolder is TimelineDividerViewHolder) {
                underSecondItem
            } else {
                currentCenterView
            }
        }
        // Reached when no child lies at the offset point; the result is null when no child lies at
        // the center either.
        return currentCenterView
    }

    companion object {
        private const val ITEM_MARGIN_OFFSET = 5
    }
}
