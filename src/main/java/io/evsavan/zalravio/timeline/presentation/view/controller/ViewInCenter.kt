package io.evsavan.zalravio.timeline.presentation.view.controller

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import io.evsavan.zalravio.timeline.presentation.view.controller.recycler.viewholder.TimelineDividerViewHolder

/**
 * Returns the child in the center of the recycler; a divider just right of the
 * center takes precedence.
 */
internal fun RecyclerView.findViewInCenter(): View? {
    val centerView = findChildViewUnder((width / 2).toFloat(), (height / 2).toFloat())
    // Samples 5px right of the center so a divider straddling the midline wins over the item
    // beneath the exact center.
    val viewOnRight = findChildViewUnder((width / 2 + 5).toFloat(), (height / 2).toFloat())

    if (viewOnRight != null) {
        val viewHolder = findContainingViewHolder(viewOnRight)
        if (viewHolder != null && viewHolder is TimelineDividerViewHolder) {
            return viewOnRight
        }
    }

    // Falls back to the center child, which is null when no child lies under the midpoint.
    return centerView
}
