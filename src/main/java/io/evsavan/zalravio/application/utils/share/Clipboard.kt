/*
 * Copies text to the system clipboard and can confirm it with a short toast. The second function
 * forwards to the extension for callers that pass the Context as an argument.
 */
package io.evsavan.zalravio.application.utils.share

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import io.evsavan.zalravio.R

/** Puts [text] on the clipboard; [showToast] says so on screen. */
fun Context.copyDataToClipboard(text: String, showToast: Boolean = true) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // The same string serves as both the clip label and its content.
    clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
    if (showToast) {
        Toast.makeText(this, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show()
    }
}

/**
 * Both functions take a Context as their first JVM parameter, so they need distinct JVM names to
 * avoid clashing.
 */
@JvmName("copyToClipboard")
fun copyDataToClipboard(context: Context, text: String, showToast: Boolean = true) =
    context.copyDataToClipboard(text, showToast)
