package io.evsavan.zalravio.presentation.mobile.aiagent.data

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import io.evsavan.common.log.logD
import io.evsavan.common.log.logE
import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import java.io.IOException
import java.security.MessageDigest
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Detects a newly deployed agent web build by comparing the SHA-256 of the agent chat page with
 * the locally persisted fingerprint of the last loaded build.
 *
 * A fetched fingerprint is first held as pending via [markPending]; [commitPending] persists it
 * once the corresponding page load has completed, and [discardPending] drops it otherwise.
 * A failed fetch yields `null` and changes nothing.
 */
@Singleton
class AgentBuildFreshnessChecker @Inject constructor(
    private val chatUrlProvider: AgentChatUrlProvider,
    private val sharedPrefs: ISharedPrefWrapper,
    buildConfigWrapper: BuildConfigWrapper,
) {

    /** Fingerprint passed to [markPending] and not yet persisted by [commitPending]. */
    @Volatile
    private var pendingFingerprint: String? = null

    /**
     * Read once at construction; the client built from it is created lazily on first fetch and
     * then reused.
     */
    private val allowUntrustedCertificates = buildConfigWrapper.isDebugOrBeta

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(FETCH_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(FETCH_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .apply {
                // Untrusted certificates are accepted only in debug or beta builds.
                if (allowUntrustedCertificates) {
                    allowUntrustedCertificates()
                }
            }
            .build()
    }

    /**
     * Fetches the agent shell and returns its SHA-256 fingerprint without committing to it.
     * Returns `null` when the fetch fails for any reason.
     */
    suspend fun deployedFingerprint(): String? = withContext(Dispatchers.IO) {
        val request = Request.Builder()
            .url(chatUrlProvider.chatUrl())
            // Asks any intermediate HTTP cache to revalidate with the origin.
            .header("Cache-Control", "no-cache")
            .get()
            .build()

        // Any failure, including a non-2xx code, yields null, so the caller cannot tell
        // "unreachable" from "unknown build".
        runCatching {
            FirebasePerfOkHttpClient.execute(client.newCall(request)).use { response ->
                if (!response.isSuccessful) {
                    logD(TAG, "freshness fetch failed with code=${response.code}")
                    return@runCatching null
                }
                // Hashes the whole body, so any byte change in the served page, even whitespace,
                // counts as a new build.
                val bytes = response.body!!.bytes()
                sha256(bytes)
            }
        }
            .onFailure { error ->
                if (error is IOException) {
                    // Network unavailability is expected; don't surface it as an error.
                    logD(TAG, "freshness fetch unavailable: ${error.message}")
                } else {
                    logE(TAG, "freshness fetch failed", error)
                }
            }
            .getOrNull()
    }

    /** True when [fingerprint] matches the persisted fingerprint of the last loaded web build. */
    fun isKnownBuild(fingerprint: String): Boolean =
        sharedPrefs.aiAgentWebBuildFingerprint == fingerprint

    /**
     * Records a fingerprint that is about to be loaded. It becomes the known build only after
     * [commitPending] confirms the WebView finished the corresponding page load.
     */
    fun markPending(fingerprint: String) {
        pendingFingerprint = fingerprint
    }

    /**
     * Persists the pending fingerprint and clears it.
     *
     * Returns `true` when a pending fingerprint was persisted; later calls return `false` until
     * [markPending] is called again.
     */
    fun commitPending(): Boolean {
        // Read then cleared in two steps, so two threads calling at once could both persist the
        // same value; returns false when nothing is pending.
        val fingerprint = pendingFingerprint ?: return false
        pendingFingerprint = null

        // Only here does a fingerprint become the known build; a fetch alone never changes what
        // [isKnownBuild] compares against.
        sharedPrefs.aiAgentWebBuildFingerprint = fingerprint
        logD(TAG, "recorded loaded web build fingerprint=${fingerprint.take(FINGERPRINT_LOG_LENGTH)}")
        return true
    }

    /** Drops the pending fingerprint without persisting it. */
    fun discardPending() {
        // Skips the log when nothing was pending, so repeated discards stay quiet.
        if (pendingFingerprint == null) return
        pendingFingerprint = null
        logD(TAG, "discarded pending web build — load did not succeed")
    }

    private fun sha256(bytes: ByteArray): String {
        val digest = MessageDigest.getInstance("SHA-256").digest(bytes)
        // Each byte becomes two lowercase hex digits, e.g. 0x0a gives "0a", so the result is
        // always 64 characters.
        return digest.joinToString(separator = "") { byte -> "%02x".format(byte) }
    }

    private companion object {
        const val TAG = "AgentBuildFreshness"

        /** Connect and read timeout of the freshness fetch. */
        const val FETCH_TIMEOUT_SECONDS = 15L

        /** Number of fingerprint characters shown in logs. */
        const val FINGERPRINT_LOG_LENGTH = 12
    }
}
