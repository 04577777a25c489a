/*
 * Extensions that read or set the window screen brightness from a Fragment or an Activity, and
 * that switch a view between shown-and-updated and GONE.
 */
package io.evsavan.zalravio.application.utils.view

import android.app.Activity
import android.view.Window
import androidx.fragment.app.Fragment

fun Fragment.screenBrightness(): Float? {
     // Null when the fragment has no activity or window.
     return activity?.window?.attributes?.screenBrightness
}

fun Fragment.screenBrightness(x: Float) = activity?.screenBrightness(x)

fun Activity.screenBrightness(x: Float): Window? =
    window?.apply {
        // Reassigning attributes is what applies the change to the window. Values are clamped to
        // -1..1, and a negative value leaves the system brightness in charge.
        attributes = attributes?.also {
            it.screenBrightness = x.coerceIn(-1f..1f)
        }
    }

/** Shows this view and applies [update] when [show], otherwise hides it (GONE). */
fun <T : android.view.View> T.updateOrHide(show: Boolean, update: T.() -> Unit) {
    visibility = if (show) android.view.View.VISIBLE else android.view.View.GONE
    if (show) update()
}
