/*
 * Backs an in-app AI agent chat web page: it builds the config JSON the page receives, supplies
 * and refreshes access tokens, decides how each navigation from the page is handled, and downloads
 * or shares media attachments. File requests enter through shareFile and downloadFile, which check
 * the URL against the chat server, resolve a token, download through ShareFileDownloader with one
 * retry after a 401, and report progress and final status to the caller's AgentFileSink. The flag
 * isFileOperationInProgress marks that an operation holds the downloader. Downloads that arrive
 * meanwhile wait in pendingDownloads, and finishOperation clears the flag and starts the next
 * queued one, so every path that sets the flag must end by calling it. obtainToken serializes
 * token access through tokenMutex.
 */
package io.evsavan.zalravio.presentation.mobile.aiagent.viewmodel

import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.qualifiers.ApplicationContext
import io.evsavan.common.log.logD
import io.evsavan.common.log.logE
import io.evsavan.zalravio.agent.domain.repository.AgentUnreadRepository
import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.deeplink.domain.interactor.IDeeplinkInteractor
import io.evsavan.zalravio.deeplink.models.domain.ApplicationDestination
import io.evsavan.zalravio.deeplink.models.domain.DeeplinkDomainBean
import io.evsavan.zalravio.presentation.mobile.aiagent.data.AgentBuildFreshnessChecker
import io.evsavan.zalravio.presentation.mobile.aiagent.data.AgentChatUrlProvider
import io.evsavan.zalravio.presentation.mobile.aiagent.data.AgentDownloadsStore
import io.evsavan.zalravio.presentation.mobile.aiagent.data.ShareFileDownloader
import io.evsavan.zalravio.presentation.mobile.aiagent.data.sanitizeAgentFileName
import io.evsavan.zalravio.start.domain.repository.AuthRepository
import java.io.File
import java.util.Locale
import java.util.UUID
import javax.inject.Inject
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONArray
import org.json.JSONObject

/**
 * Built by constructor injection; the context is the application context, so it stays valid for
 * the whole life of the ViewModel.
 */
class AiAgentViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    internal val sharedPrefs: ISharedPrefWrapper,
    internal val authRepository: AuthRepository,
    private val buildConfigWrapper: BuildConfigWrapper,
    private val deeplinkInteractor: IDeeplinkInteractor,
    private val agentUnreadRepository: AgentUnreadRepository,
    private val chatUrlProvider: AgentChatUrlProvider,
    private val freshnessChecker: AgentBuildFreshnessChecker,
) : ViewModel() {

    private companion object {
        const val TAG = "AiAgentViewModel"

        /**
         * A download that fails with this code gets exactly one retry with a freshly refreshed
         * token (see downloadWithRetry).
         */
        const val HTTP_UNAUTHORIZED = 401
        /**
         * Relative path, without leading or trailing slashes, that every accepted media URL must
         * start with, either on its own or after the chat server's base path.
         */
        const val MEDIA_API_PATH = "api/client-api/v1/media"

        /**
         * Status strings passed to the sink's notify methods; progress carries a percentage, and
         * complete, error and cancelled each end a request.
         */
        const val STATUS_PROGRESS = "progress"
        const val STATUS_COMPLETE = "complete"
        const val STATUS_ERROR = "error"
        const val STATUS_CANCELLED = "cancelled"

        /**
         * A stored token counts as expired this long before its real expiry. With expiry at now
         * plus 90 s the token is reused, because 90,000 > 60,000; with expiry at now plus 30 s it
         * is refreshed instead.
         */
        const val TOKEN_EXPIRY_MARGIN_MS = 60_000L
        /**
         * Upper bound on one refresh call; refreshAccessToken returns null once this elapses.
         */
        const val TOKEN_REQUEST_TIMEOUT_MS = 10_000L
    }

    /**
     * True while a download or share-sheet preparation is in progress.
     */
    @Volatile
    private var isFileOperationInProgress: Boolean = false

    /**
     * Snapshot of every downloadFile argument, including the sink, so a queued download can later
     * start exactly as if it had never waited.
     */
    private data class PendingDownload(
        val mediaId: Int,
        val mediaUrl: String,
        val fileName: String,
        val mimeType: String?,
        val webAccessToken: String?,
        val requestId: String,
        val sink: AgentFileSink
    )

    /** Receives file-transfer results and UI requests. */
    interface AgentFileSink {
        /**
         * Returns whether the sheet was shown. shareFile turns false into an error status, while
         * the download paths ignore the result.
         */
        fun presentShareSheet(file: File, mimeType: String?): Boolean

        fun updateDownloadedMediaIds(ids: List<Int>)

        /**
         * progress is set only with the progress status and error only with the error status.
         */
        fun notifyShareResult(requestId: String, status: String, progress: Int? = null, error: String? = null)

        fun notifyDownloadResult(requestId: String, status: String, progress: Int? = null, error: String? = null)

        fun showError(message: String)
    }

    /**
     * Created on first use, so the downloader is built only once a file operation actually runs.
     * The debug or beta flag is passed through unchanged.
     */
    private val downloader: ShareFileDownloader by lazy {
        ShareFileDownloader(context, buildConfigWrapper.isDebugOrBeta)
    }

    /**
     * Persistent store of downloaded attachments keyed by media ID, also reached directly through
     * internal access.
     */
    internal val downloadsStore: AgentDownloadsStore by lazy {
        AgentDownloadsStore(context)
    }

    /**
     * FIFO queue of downloads that arrived while another file operation held the flag. It is read
     * and changed only from viewModelScope coroutines and finishOperation, which all run on the
     * main dispatcher, so it needs no lock.
     */
    private val pendingDownloads = ArrayDeque<PendingDownload>()

    /**
     * Keeps concurrent obtainToken callers from refreshing at the same time; a caller that waited
     * rechecks the stored token once the previous holder finishes.
     */
    private val tokenMutex = Mutex()

    /** Soft-keyboard inset of the chat page. */
    var keyboardInsetPx: Int
        get() = sharedPrefs.getAiAgentKeyboardInsetPx()
        set(value) {
            // Persisted in shared preferences, so the inset outlives this ViewModel.
            sharedPrefs.setAiAgentKeyboardInsetPx(value)
        }

    /** The chat web build's URL. */
    val chatUrl: String
        get() = chatUrlProvider.chatUrl()

    /**
     * Always refreshes, whatever the stored token's expiry, and does not go through tokenMutex.
     * The callback gets an empty string, never null, when the refresh fails or leaves a blank
     * token.
     */
    fun requestFreshToken(onTokenReady: (String) -> Unit) {
        viewModelScope.launch {
            val token = if (authRepository.refreshToken().isSuccess) {
                sharedPrefs.getAccessToken()?.takeIf { it.isNotBlank() }
            } else {
                null
            }
            onTokenReady(token.orEmpty())
        }
    }

    /**
     * Warms the token cache in the background; the result is discarded.
     */
    fun prefetchToken() {
        viewModelScope.launch {
            obtainToken()
        }
    }

    /**
     * Returns the stored token if it is still outside the expiry margin, otherwise a refreshed
     * one, or null if the refresh fails or times out.
     */
    internal suspend fun obtainToken(): String? = tokenMutex.withLock {
        storedTokenIfUsable() ?: refreshAccessToken()
    }

    /**
     * Any missing, blank, zero or negative value makes the stored token unusable, which forces a
     * refresh.
     */
    private fun storedTokenIfUsable(): String? {
        val token = sharedPrefs.getAccessToken()?.takeIf { it.isNotBlank() } ?: return null
        val expirationMillis = sharedPrefs.getTokenExpirationDate() ?: return null
        if (expirationMillis <= 0L) return null

        return token.takeIf { expirationMillis - System.currentTimeMillis() > TOKEN_EXPIRY_MARGIN_MS }
    }

    /**
     * Compares the deployed web build's fingerprint with the known one and reloads only when they
     * differ. A null fingerprint, for example when it cannot be fetched, does nothing.
     */
    fun swapInNewerBuildIfAny(reload: () -> Unit) {
        viewModelScope.launch {
            val fingerprint = freshnessChecker.deployedFingerprint() ?: return@launch
            if (freshnessChecker.isKnownBuild(fingerprint)) {
                logD(TAG, "chat web build is current")
                return@launch
            }

            logD(TAG, "newer chat web build deployed — reloading off screen")
            // Marked pending before reload, so the outcome of that reload can either commit it
            // (onChatPageLoaded) or drop it (onChatPageFailed).
            freshnessChecker.markPending(fingerprint)
            reload()
        }
    }

    /**
     * The pending fingerprint becomes the known build only after a page load succeeds, so a failed
     * reload is retried on the next check.
     */
    fun onChatPageLoaded() {
        freshnessChecker.commitPending()
    }

    fun onChatPageFailed() {
        freshnessChecker.discardPending()
    }

    /** Downloaded attachment IDs for the `downloadedMediaIds` config field. */
    fun downloadedMediaIds(): List<Int> = downloadsStore.listDownloadedMediaIds()

    /** Config JSON handed to the chat page. */
    fun webViewConfigJson(visible: Boolean): String = JSONObject()
        .put("platform", "android")
        .put(
            "supportedFeatures",
            JSONArray(
                listOf(
                    "nativeFileShare",
                    "nativeDownloads",
                    "nativeVisibility",
                    "nativeUnreadBadge"
                )
            )
        )
        .put("theme", if (isDarkMode()) "dark" else "light")
        .put("locale", currentLocale())
        .put("downloadedMediaIds", JSONArray(downloadedMediaIds()))
        .put("visible", visible)
        .toString()

    /**
     * Forwards the count the page reports; chatId may be null.
     */
    fun reportUnreadCount(count: Int, chatId: Int?) {
        agentUnreadRepository.report(count = count, chatId = chatId)
    }

    /**
     * Download to the cache and open the share sheet.
     * Progress and the terminal status go back through [sink].
     */
    fun shareFile(
        mediaUrl: String,
        fileName: String,
        mimeType: String?,
        webAccessToken: String?,
        requestId: String?,
        sink: AgentFileSink
    ) {
        // When the page supplies no request ID a random UUID is used, and every later status for
        // this share carries it.
        val reqId = requestId ?: UUID.randomUUID().toString()

        viewModelScope.launch {
            // A share is not queued like downloads. While any file operation runs, the request
            // returns without any status to the sink.
            if (isFileOperationInProgress) {
                logD(TAG, "shareFile ignored — already in progress requestId=$reqId")
                return@launch
            }

            // The URL is checked before the flag is set, so this early return does not need
            // finishOperation.
            val validUrl = resolveValidatedMediaUrl(mediaUrl)
            if (validUrl == null) {
                logE(TAG, "shareFile rejected invalid mediaUrl")
                sink.notifyShareResult(
                    reqId,
                    STATUS_ERROR,
                    error = "Invalid file URL."
                )
                return@launch
            }

            val name = sanitizeAgentFileName(fileName)
            // From here on, every exit must reach finishOperation or the flag stays set and queued
            // downloads never start.
            isFileOperationInProgress = true
            logD(TAG, "shareFile start fileName=$name mimeType=$mimeType requestId=$reqId")

            val token = resolveToken(webAccessToken)
            if (token == null) {
                finishOperation()
                sink.notifyShareResult(
                    reqId,
                    STATUS_ERROR,
                    error = "Authentication required."
                )
                return@launch
            }

            val targetFile = downloader.createShareTempFile(name)
            val result = downloadWithRetry(validUrl, targetFile, token, reqId) { id, progress ->
                sink.notifyShareResult(id, STATUS_PROGRESS, progress = progress)
            }

            // Released before the sheet opens, so a queued download can start while the share
            // sheet is on screen.
            finishOperation()
            when (result) {
                is ShareFileDownloader.Result.Success -> {
                    val presented = sink.presentShareSheet(result.file, mimeType)
                    if (presented) {
                        sink.notifyShareResult(reqId, STATUS_COMPLETE)
                    } else {
                        sink.notifyShareResult(
                            reqId,
                            STATUS_ERROR,
                            error = "Could not open share sheet."
                        )
                    }
                }

                is ShareFileDownloader.Result.Cancelled ->
                    sink.notifyShareResult(reqId, STATUS_CANCELLED)

                is ShareFileDownloader.Result.HttpError ->
                    sink.notifyShareResult(
                        reqId,
                        STATUS_ERROR,
                        error = "Download failed (HTTP ${result.code})."
                    )

                is ShareFileDownloader.Result.NetworkError ->
                    sink.notifyShareResult(reqId, STATUS_ERROR, error = result.message)
            }
        }
    }

    /**
     * Goes straight to the downloader because shares are never queued.
     */
    fun cancelShareFile(requestId: String) {
        logD(TAG, "cancelShareFile requestId=$requestId")
        downloader.cancel(requestId)
    }

    /**
     * Downloads an attachment, queueing it while another file operation runs.
     * Progress and the terminal status go back through [sink]'s download* methods.
     */
    fun downloadFile(
        mediaId: Int,
        mediaUrl: String,
        fileName: String,
        mimeType: String?,
        webAccessToken: String?,
        requestId: String?,
        sink: AgentFileSink
    ) {
        // The ID is fixed before launch, so a queued entry and its later statuses use the same ID
        // the page can cancel with.
        val reqId = requestId ?: UUID.randomUUID().toString()

        viewModelScope.launch {
            if (isFileOperationInProgress) {
                // Queued rather than dropped; finishOperation of the running operation starts it
                // later, in arrival order.
                pendingDownloads.addLast(
                    PendingDownload(
                        mediaId = mediaId,
                        mediaUrl = mediaUrl,
                        fileName = fileName,
                        mimeType = mimeType,
                        webAccessToken = webAccessToken,
                        requestId = reqId,
                        sink = sink
                    )
                )
                logD(TAG, "downloadFile queued mediaId=$mediaId requestId=$reqId depth=${pendingDownloads.size}")
                return@launch
            }

            startDownloadFile(
                mediaId = mediaId,
                mediaUrl = mediaUrl,
                fileName = fileName,
                mimeType = mimeType,
                webAccessToken = webAccessToken,
                requestId = reqId,
                hostLink = sink
            )
        }
    }

    /**
     * A queued download never reached the downloader, so it is removed and reported cancelled
     * here. Otherwise the cancel goes to the downloader, and any Cancelled result it leads to is
     * reported by startDownloadFile.
     */
    fun cancelDownloadFile(requestId: String, sink: AgentFileSink) {
        logD(TAG, "cancelDownloadFile requestId=$requestId")
        viewModelScope.launch {
            val queuedIndex = pendingDownloads.indexOfFirst { it.requestId == requestId }
            if (queuedIndex >= 0) {
                pendingDownloads.removeAt(queuedIndex)
                sink.notifyDownloadResult(requestId, STATUS_CANCELLED)
                return@launch
            }
            downloader.cancel(requestId)
        }
    }

    /** Shares an already-downloaded file. */
    fun shareDownloadedFile(mediaId: Int, mimeType: String?, sink: AgentFileSink) {
        // Reads only the local store and never downloads; a missing file becomes a user-facing
        // error instead of a status.
        viewModelScope.launch {
            val file = withContext(Dispatchers.IO) {
                downloadsStore.localFile(mediaId)
            }
            if (file == null) {
                sink.showError("File not found.")
                return@launch
            }
            sink.presentShareSheet(file, mimeType)
        }
    }

    /** Deletes a downloaded file. */
    fun deleteDownloadedFile(mediaId: Int, sink: AgentFileSink) {
        // The deletion finishes on IO before the list is re-read, so the sink gets the ID list
        // without the deleted file.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                downloadsStore.deleteDownloadedFile(mediaId)
            }
            sink.updateDownloadedMediaIds(listDownloadedIds())
        }
    }

    /**
     * Shared by direct downloads and queued ones. It sets the busy flag itself, because a queued
     * download starts from finishOperation right after the flag was cleared.
     */
    private suspend fun startDownloadFile(
        mediaId: Int,
        mediaUrl: String,
        fileName: String,
        mimeType: String?,
        webAccessToken: String?,
        requestId: String,
        hostLink: AgentFileSink
    ) {
        isFileOperationInProgress = true

        // Already on disk — no re-download.
        val existing = withContext(Dispatchers.IO) {
            downloadsStore.localFile(mediaId)
        }
        // The local copy wins even if the page sent a fresh URL, and it is reported complete
        // without any progress status.
        if (existing != null) {
            logD(TAG, "downloadFile already on disk mediaId=$mediaId")
            hostLink.notifyDownloadResult(requestId, STATUS_COMPLETE)
            hostLink.updateDownloadedMediaIds(listDownloadedIds())
            hostLink.presentShareSheet(existing, mimeType)
            finishOperation()
            return
        }

        // Validation runs after the local check, so a file already on disk is still returned when
        // its URL no longer validates.
        val validUrl = resolveValidatedMediaUrl(mediaUrl)
        if (validUrl == null) {
            logE(TAG, "downloadFile rejected invalid mediaUrl mediaId=$mediaId")
            hostLink.notifyDownloadResult(
                requestId,
                STATUS_ERROR,
                error = "Invalid file URL."
            )
            finishOperation()
            return
        }

        val name = sanitizeAgentFileName(fileName)
        logD(TAG, "downloadFile start mediaId=$mediaId fileName=$name requestId=$requestId")
        val token = resolveToken(webAccessToken)
        if (token == null) {
            hostLink.notifyDownloadResult(
                requestId,
                STATUS_ERROR,
                error = "Authentication required."
            )
            finishOperation()
            return
        }

        // The store decides the final path from the media ID, so a completed file is later found
        // by localFile(mediaId).
        val targetFile = withContext(Dispatchers.IO) {
            downloadsStore.fileForNewDownload(mediaId = mediaId, fileName = name)
        }
        val result = downloadWithRetry(validUrl, targetFile, token, requestId) { id, progress ->
            hostLink.notifyDownloadResult(id, STATUS_PROGRESS, progress = progress)
        }

        // Each branch reports to the sink before finishOperation, so the page sees this request
        // end before the next queued one starts.
        when (result) {
            is ShareFileDownloader.Result.Success -> {
                hostLink.notifyDownloadResult(requestId, STATUS_COMPLETE)
                hostLink.updateDownloadedMediaIds(listDownloadedIds())
                hostLink.presentShareSheet(result.file, mimeType)
                finishOperation()
            }

            is ShareFileDownloader.Result.Cancelled -> {
                hostLink.notifyDownloadResult(requestId, STATUS_CANCELLED)
                finishOperation()
            }

            is ShareFileDownloader.Result.HttpError -> {
                hostLink.notifyDownloadResult(
                    requestId,
                    STATUS_ERROR,
                    error = "Download failed (HTTP ${result.code})."
                )
                finishOperation()
            }

            is ShareFileDownloader.Result.NetworkError -> {
                hostLink.notifyDownloadResult(requestId, STATUS_ERROR, error = result.message)
                finishOperation()
            }
        }
    }

    /**
     * Runs the listing on IO so the suspend callers on the main dispatcher do not block.
     */
    internal suspend fun listDownloadedIds(): List<Int> = withContext(Dispatchers.IO) {
        downloadsStore.listDownloadedMediaIds()
    }

    private suspend fun downloadWithRetry(
        mediaUrl: String,
        targetFile: File,
        accessToken: String,
        requestId: String,
        retriedAfter401: Boolean = false,
        onProgress: (String, Int) -> Unit
    ): ShareFileDownloader.Result {
        // Each progress report is posted to the main dispatcher, so sink calls run on the main
        // thread whatever thread the downloader reports from.
        val result = downloader.download(
            url = mediaUrl,
            targetFile = targetFile,
            token = accessToken,
            requestId = requestId,
            onProgress = { progress ->
                viewModelScope.launch(Dispatchers.Main) {
                    onProgress(requestId, progress)
                }
            }
        )

        // Retries at most once: the recursive call passes retriedAfter401 = true, so a second 401
        // returns as an HttpError. If the refresh itself fails, the original 401 is returned.
        if (result is ShareFileDownloader.Result.HttpError && result.code == HTTP_UNAUTHORIZED && !retriedAfter401) {
            val freshToken = refreshAccessToken() ?: return result
            logD(TAG, "retrying after 401 requestId=$requestId")
            // The retry reuses the same target file and request ID, so progress and cancel still
            // apply to the same request.
            return downloadWithRetry(
                mediaUrl = mediaUrl,
                targetFile = targetFile,
                accessToken = freshToken,
                requestId = requestId,
                retriedAfter401 = true,
                onProgress = onProgress
            )
        }

        return result
    }

    /**
     * Clears the flag first, then starts at most one queued download. That download sets the flag
     * again, so the queue drains one entry per finished operation.
     */
    private fun finishOperation() {
        isFileOperationInProgress = false
        val pending = pendingDownloads.removeFirstOrNull() ?: return
        viewModelScope.launch {
            startDownloadFile(
                mediaId = pending.mediaId,
                mediaUrl = pending.mediaUrl,
                fileName = pending.fileName,
                mimeType = pending.mimeType,
                webAccessToken = pending.webAccessToken,
                requestId = pending.requestId,
                hostLink = pending.sink
            )
        }
    }

    /**
     * A non-blank token from the page is preferred after trimming. Otherwise the stored token is
     * used, and provideAccessToken does not check expiry, so an expired stored token is caught by
     * the 401 retry.
     */
    private suspend fun resolveToken(webAccessToken: String?): String? =
        webAccessToken?.trim()?.takeIf { it.isNotEmpty() } ?: provideAccessToken()

    private suspend fun provideAccessToken(): String? = withContext(Dispatchers.IO) {
        sharedPrefs.getAccessToken()?.takeIf { it.isNotBlank() } ?: refreshAccessToken()
    }

    /**
     * Null covers three cases: timeout after TOKEN_REQUEST_TIMEOUT_MS, a failed refresh, or a
     * blank token stored after success.
     */
    private suspend fun refreshAccessToken(): String? = withTimeoutOrNull(
        TOKEN_REQUEST_TIMEOUT_MS.milliseconds
    ) {
        withContext(Dispatchers.IO) {
            if (authRepository.refreshToken().isSuccess) {
                sharedPrefs.getAccessToken()?.takeIf { token -> token.isNotBlank() }
            } else {
                null
            }
        }
    }

    /**
     * Resolves a relative URL against the chat server, then accepts it only on the server's host
     * with an http or https scheme and under the media API path. Any parse failure or empty input
     * gives null.
     */
    private fun resolveValidatedMediaUrl(mediaUrlString: String): String? {
        val trimmed = mediaUrlString.trim()
        if (trimmed.isEmpty()) return null

        val serverUri = runCatching { Uri.parse(chatUrlProvider.chatBaseUrl()) }.getOrNull() ?: return null

        return resolveAgainstServer(trimmed, serverUri)
            ?.takeIf { resolvedUri -> isValidMediaUri(resolvedUri, serverUri) }
            ?.toString()
    }

    private fun resolveAgainstServer(trimmed: String, serverUri: Uri): Uri? =
        if (trimmed.startsWith("http://") || trimmed.startsWith("https://")) {
            runCatching { Uri.parse(trimmed) }.getOrNull()
        } else {
            // Only scheme and authority are kept, so the server's base path is dropped. With base
            // path app, the input api/client-api/v1/media/7 resolves to the server origin plus
            // /api/client-api/v1/media/7.
            val origin = "${serverUri.scheme}://${serverUri.authority}"
            val path = if (trimmed.startsWith("/")) trimmed else "/$trimmed"
            runCatching { Uri.parse("$origin$path") }.getOrNull()
        }

    private fun isValidMediaUri(resolvedUri: Uri, serverUri: Uri): Boolean {
        val resolvedHost = resolvedUri.host?.lowercase(Locale.ROOT)
        val serverHost = serverUri.host?.lowercase(Locale.ROOT)
        // Hosts are compared case-insensitively, and a missing host on either side is rejected.
        if (resolvedHost == null || serverHost == null || resolvedHost != serverHost) return false

        val scheme = resolvedUri.scheme?.lowercase(Locale.ROOT)
        if (scheme != "http" && scheme != "https") return false

        // Paths are compared without leading and trailing slashes.
        val normalizedPath = resolvedUri.path.orEmpty().trim('/')
        val normalizedServerPath = serverUri.path.orEmpty().trim('/')

        return isAllowedMediaPath(normalizedPath, normalizedServerPath)
    }

    /**
     * With base path app, both app/api/client-api/v1/media/7 and api/client-api/v1/media/7 pass;
     * with no base path, only the second form does.
     */
    private fun isAllowedMediaPath(normalizedPath: String, normalizedServerPath: String): Boolean {
        if (normalizedServerPath.isEmpty()) return normalizedPath.startsWith(MEDIA_API_PATH)

        return normalizedPath.startsWith("$normalizedServerPath/$MEDIA_API_PATH") ||
            normalizedPath.startsWith(MEDIA_API_PATH)
    }

    /**
     * Returns only the language subtag of the default locale, for example en, never a country.
     */
    private fun currentLocale(): String {
        val language = Locale.getDefault().language
        return if (language.isEmpty()) "" else language
    }

    /**
     * Keeps only the night bits of uiMode, so an unset or undefined night mode counts as light.
     */
    private fun isDarkMode(): Boolean =
        (context.resources.configuration.uiMode and
            Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

    /**
     * The three outcomes resolveNavigation can choose for a URL the page tries to open.
     */
    sealed interface WebNavigation {
        data class OpenExternally(val url: String) : WebNavigation

        data object PerformDestination : WebNavigation

        data object LoadInWebView : WebNavigation
    }

    /**
     * The checks run in order: blob and data URLs always stay in the WebView, then a recognised
     * app destination is saved as a deeplink and handed to the app. Any other URL loads in the
     * WebView only for a navigation without a user gesture that opens no new window, so tapping an
     * unknown link opens it externally.
     */
    fun resolveNavigation(url: String, isUserGesture: Boolean, opensNewWindow: Boolean): WebNavigation {
        val scheme = runCatching { Uri.parse(url).scheme?.lowercase(Locale.ROOT) }.getOrNull()
        if (scheme == "blob" || scheme == "data") return WebNavigation.LoadInWebView

        val destination = ApplicationDestination.parse(url)
        return if (destination !is ApplicationDestination.Unknown) {
            logD(TAG, "deeplink detected url=$url destination=$destination")
            deeplinkInteractor.saveDeeplink(
                deeplink = DeeplinkDomainBean(
                    deeplink = url,
                    destination = destination
                )
            )
            WebNavigation.PerformDestination
        } else if (!isUserGesture && !opensNewWindow) {
            WebNavigation.LoadInWebView
        } else {
            WebNavigation.OpenExternally(url)
        }
    }
}
