/*
 * Exposes one JavaScript-callable method that forwards each message string from the page to the
 * Kotlin callback.
 */
package io.evsavan.zalravio.presentation.mobile.onboarding.view

import android.webkit.JavascriptInterface

internal class JSBridge(val callback: (String) -> Unit) {
    @JavascriptInterface
    fun postMessageToNative(message: String) {
        callback(message)
    }
}
