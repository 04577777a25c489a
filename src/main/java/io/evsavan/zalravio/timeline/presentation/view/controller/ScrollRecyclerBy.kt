package io.evsavan.zalravio.timeline.presentation.view.controller

import androidx.recyclerview.widget.RecyclerView

/**
 *
 *   Scrolls the recycler horizontally by the given offset.
 *
 * @param recycler target recycler.
 * @param dx horizontal delta in pixels.
 */
internal fun scrollRecyclerBy(recycler: RecyclerView, dx: Int) {
    // The vertical delta is always zero, so only horizontal scrolling happens.
    recycler.scrollBy(dx, 0)
}
