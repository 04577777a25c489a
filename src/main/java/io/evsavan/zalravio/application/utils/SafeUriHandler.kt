/*
 * A Compose UriHandler that opens links through the given Context.
 */
package io.evsavan.zalravio.application.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.platform.UriHandler
import io.evsavan.common.log.logE

/**
 * Opens links with ACTION_VIEW; a link no installed app can open is logged instead of crashing.
 */
class SafeUriHandler(private val context: Context) : UriHandler {
    override fun openUri(uri: String) {
        // Only ActivityNotFoundException is caught; any other exception from startActivity still
        // reaches the caller.
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
        } catch (e: ActivityNotFoundException) {
            logE("SafeUriHandler", "No activity for $uri", e)
        }
    }
}
