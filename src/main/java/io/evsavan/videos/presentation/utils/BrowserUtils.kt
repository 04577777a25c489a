/*
 * Opens a URL string through a single ACTION_VIEW intent and lets the system choose the app that
 * handles it.
 */
package io.evsavan.videos.presentation.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

object BrowserUtils {

    /**
     * Opens the url in the browser, as a new task when the context is not an activity.
     */
    fun launchUrl(context: Context, url: String) {
        // The new-task flag is added whatever the context is, which is what allows a non-activity
        // context to start the activity.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
