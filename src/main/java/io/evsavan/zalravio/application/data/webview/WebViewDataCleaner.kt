/*
 * Wipes account-related local browser state in two stages: WebView storage and cookies on the main
 * thread, then an agent downloads folder under the app's files directory on the IO dispatcher.
 * Each stage catches and logs its own failure, so an error in the first stage does not stop the
 * second from running.
 */
package io.evsavan.zalravio.application.data.webview

import android.content.Context
import android.webkit.CookieManager
import android.webkit.WebStorage
import dagger.hilt.android.qualifiers.ApplicationContext
import io.evsavan.common.log.logD
import io.evsavan.common.log.logE
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Singleton
class WebViewDataCleaner @Inject constructor(
    @ApplicationContext private val context: Context,
) {

    suspend fun clearAccountData() {
        // WebStorage and CookieManager are WebView APIs, so they are called on the main dispatcher
        // rather than the IO one used below.
        withContext(Dispatchers.Main) {
            runCatching {
                WebStorage.getInstance().deleteAllData()
                CookieManager.getInstance().apply {
                    // A null callback means the outcome of the removal is not reported; flush then
                    // writes the emptied cookie store to persistent storage.
                    removeAllCookies(null)
                    flush()
                }
                logD(TAG, "cleared webview storage and cookies")
            }.onFailure {
                logE(TAG, "failed to clear webview data", it)
            }
        }
        withContext(Dispatchers.IO) {
            runCatching {
                val downloadsDir = File(context.filesDir, AGENT_DOWNLOADS_FOLDER)
                // deleteRecursively returns true when the folder and everything in it are gone,
                // including when the folder never existed, and false if any entry could not be
                // deleted.
                logD(TAG, "cleared agent downloads: ${downloadsDir.deleteRecursively()}")
            }.onFailure {
                logE(TAG, "failed to clear agent downloads", it)
            }
        }
    }

    private companion object {
        const val TAG = "WebViewDataCleaner"
        const val AGENT_DOWNLOADS_FOLDER = "AgentDownloads"
    }
}
