/*
 * Opens a system file picker for a file-chooser request that the WebView left in shared state. The
 * callback and parameters are read, turned into an intent by the screen, wrapped in a chooser and
 * launched. If no activity can handle the intent, the callback receives null and the pending state
 * is cleared.
 */
package io.evsavan.zalravio.presentation.mobile.aiagent.view

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient.FileChooserParams

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState

import io.evsavan.common.log.logE

internal suspend fun launchFileChooser(
    pendingFileChooser: MutableState<Pair<ValueCallback<Array<Uri>>, FileChooserParams>?>,
    screen: AiAgentScreen,
    filePickerLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
) {
    // With nothing pending, no picker is launched.
    val (callback, params) = pendingFileChooser.value ?: return
    val intent = screen.buildFileChooserIntent(params)
    try {
        val chooserIntent = Intent.createChooser(intent, null)
        filePickerLauncher.launch(chooserIntent)
    } catch (error: ActivityNotFoundException) {
        logE("AiAgentWebView", "no activity to handle file chooser", error)
        // Passing null answers the WebView's request with no files instead of leaving it
        // unanswered.
        callback.onReceiveValue(null)
        pendingFileChooser.value = null
    }
}
