/*
 * show and hide switch between VISIBLE and GONE, so a hidden view also gives up its space in the
 * layout.
 */
package io.evsavan.videos.presentation.utils

import android.content.res.Resources
import android.view.View

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

/** Density-independent pixels to screen pixels. */
@JvmName("dpToPx")
fun getPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

/**
 * Uses the system density and truncates, so 3 dp at density 1.5 gives 4.
 */
fun Int.getPx(): Int = getPx(this)
