/*
 * Exposes one JavaScript-callable method that passes each page message string unchanged to the
 * callback.
 */
package io.evsavan.zalravio.onboarding.presentation.view

import android.webkit.JavascriptInterface

internal class JSBridge(val callback: (String) -> Unit) {

    @JavascriptInterface
    fun postMessageToNative(message: String) {
        callback(message)
    }
}
