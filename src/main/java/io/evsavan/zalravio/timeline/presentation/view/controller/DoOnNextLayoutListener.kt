/*
 * One-shot layout listener: on the first layout change it unregisters itself, then asks the
 * controller to refresh the selection, but only while selection mode is on.
 */
package io.evsavan.zalravio.timeline.presentation.view.controller

import android.view.View

internal class DoOnNextLayoutListener(
    private val controller: TimelineController,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        v.removeOnLayoutChangeListener(this)
        if (controller.isSelectionMode) controller.updateSelection()
    }
}
