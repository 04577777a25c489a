/*
 * Wraps a plain-text ACTION_SEND intent in a chooser and starts it from the given activity.
 */
package io.evsavan.videos.presentation.utils

import android.app.Activity
import android.content.Intent

object ShareIntentsUtils {

    /**
     * Opens the system share sheet for plain text; without an activity nothing is shown.
     */
    fun sendShareTextIntent(activity: Activity?, text: String) {
        val activity = activity ?: return
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
        }
        // The chooser makes the user pick a target every time, and a null title leaves the
        // system's default heading.
        activity.startActivity(Intent.createChooser(intent, null))
    }
}
