package io.evsavan.zalravio.presentation.mobile.aiagent.data

import android.webkit.ConsoleMessage
import android.webkit.WebView
import io.evsavan.common.log.logD
import kotlin.text.substringAfterLast

/**
 * Diagnostics for AI-agent screen launches. Every call is a no-op while [isEnabled] is `false`.
 *
 * Reports whether the agent page came from the WebView HTTP cache and whether the chat SDK
 * restored its previous conversation.
 */
object AgentBootLog {

    private const val TAG = "AgentBoot"

    /**
     * JavaScript evaluated inside the agent page. Reports:
     *
     *  - `documentFromCache` / `resourcesFromCache` — whether the document and its resources were
     *    served from the HTTP cache. A resource reporting `transferSize === 0` was not fetched over
     *    the wire on this load.
     *  - `conversationFromCache` / `sessionKeys` — whether the conversation was restored from
     *    cache, and which `botchatsdk` session keys remain in `localStorage`.
     */
    private const val CACHE_PROBE = """
        (function() {
            try {
                var nav = performance.getEntriesByType('navigation')[0];
                var resources = performance.getEntriesByType('resource');
                var cachedResources = resources.filter(function (entry) {
                    return entry.transferSize === 0;
                }).length;
                return JSON.stringify({
                    // No bytes over the wire means the response was served from the HTTP cache.
                    documentFromCache: nav ? nav.transferSize === 0 : null,
                    documentMs: nav ? Math.round(nav.duration) : null,
                    resourcesFromCache: cachedResources + '/' + resources.length,
                    conversationFromCache:
                        document.documentElement.getAttribute('data-restored-from-cache') === 'true',
                    // Restoring needs a session in localStorage *and* messages in IndexedDB. Naming
                    // the surviving session keys says which of the two is missing.
                    sessionKeys: Object.keys(localStorage).filter(function (key) {
                        return key.indexOf('botchatsdk') === 0;
                    })
                });
            } catch (e) {
                return 'probe_failed:' + String(e);
            }
        })();
    """

    /**
     * Gives the page time to settle before probing, so the performance entries and the
     * restored-conversation attribute are in place.
     */
    private const val CACHE_PROBE_DELAY_MS = 2000L

    /** Master switch: while `false`, every diagnostic in this file is silent. */
    private const val isEnabled = false

    /**
     * Mirrors `console.*` output from the agent page into logcat, next to the native `AgentBoot`
     * lines.
     */
    fun markWebConsole(message: ConsoleMessage?) {
        // Checked first, so while disabled nothing runs, not even the null check.
        if (!isEnabled) return
        if (message == null) return
        // Keeps only the file name of the script URL; a null source gives an empty name.
        val source = message.sourceId()?.substringAfterLast('/').orEmpty()
        logD(
            TAG,
            "web console [${message.messageLevel()}] ${message.message()} " +
                "($source:${message.lineNumber()})"
        )
    }

    /**
     * Runs [CACHE_PROBE] [CACHE_PROBE_DELAY_MS] after the call and logs its result labelled with
     * [stage].
     */
    fun markCacheUseOf(webView: WebView, stage: String) {
        if (!isEnabled) return
        // The probe runs on the WebView's handler after the delay; the result arrives later in the
        // callback, so [stage] labels which launch step it belongs to.
        webView.postDelayed({
            webView.evaluateJavascript(CACHE_PROBE) { result ->
                logD(TAG, "$stage — $result")
            }
        }, CACHE_PROBE_DELAY_MS)
    }
}
