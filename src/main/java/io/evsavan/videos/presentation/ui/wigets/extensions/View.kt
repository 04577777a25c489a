/*
 * Runs a callback once, after the view's next global layout pass, when its size is known.
 */
package io.evsavan.videos.presentation.ui.wigets.extensions

import android.view.View
import android.view.ViewTreeObserver

internal fun View.measureActualSize(onMeasured: () -> Unit) {
    val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removing itself first keeps the callback from firing on later layouts.
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            onMeasured.invoke()
        }
    }
    viewTreeObserver.addOnGlobalLayoutListener(listener)
}
