package io.evsavan.zalravio.timeline.presentation.view.controller

import androidx.recyclerview.widget.RecyclerView

/**
 * Scrolls the recycler horizontally by [dx] pixels.
 */
internal fun RecyclerView.scrollByOffset(dx: Int) {
    // Vertical offset is always zero; a negative dx scrolls left.
    scrollBy(dx, 0)
}
