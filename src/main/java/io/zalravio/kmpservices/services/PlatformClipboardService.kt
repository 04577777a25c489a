/*
 * Gets the Application context on each call and sets a plain-text primary clip, replacing whatever
 * the clipboard held.
 */
package io.zalravio.kmpservices.services

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import io.zalravio.kmpdomain.services.IPlatformClipboardService
import io.zalravio.kmpservices.settings.getApplicationContext

/**
 * Puts plain text on the system clipboard of the running Application; does nothing before the
 * Application exists.
 */
class PlatformClipboardService : IPlatformClipboardService {
    override fun copyText(text: String) {
        val context = getApplicationContext() as? Context ?: return
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The text serves as both the clip label and its content.
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
    }
}
