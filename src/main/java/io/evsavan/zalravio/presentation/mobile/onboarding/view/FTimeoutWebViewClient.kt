/*
 * Extends the Accompanist WebView client with a load timeout and a narrow SSL error override. A
 * counter of started but unfinished pages arms a main-looper timer when the first page starts. The
 * timer is disarmed when the count returns to zero or a main frame error arrives; if it fires
 * first, the error callback runs. On SSL errors, allowlisted hosts may proceed only if the leaf
 * certificate, chained with the bundled CA certificates, passes the system trust manager and the
 * host name check; every other case goes to the default handling.
 */
package io.evsavan.zalravio.presentation.mobile.onboarding.view

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Handler
import android.os.Looper
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.google.accompanist.web.AccompanistWebViewClient
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.evsavan.zalravio.presentation.mobile.R
import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.security.InvalidKeyException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.SignatureException
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

internal open class FTimeoutWebViewClient(
    private val timeout: Long = 10000,
    private val onWebContentLoadingError: () -> Unit = {},
) : AccompanistWebViewClient() {

    // Counts onPageStarted calls not yet matched by onPageFinished. For a redirect it goes 0 to 1
    // (timer armed), 1 to 2, then 2 to 1 and 1 to 0 (timer removed).
    private var loadingPagesCount: Int = 0
    // Bound to the main looper, so the timeout runnable and its error callback run on the UI
    // thread.
    private val timeoutHandler: Handler = Handler(Looper.getMainLooper())
    private var timeoutRunnable: Runnable? = null

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        if (loadingPagesCount++ == 0) {
            onRootPageStarted(url)
        }
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        if (--loadingPagesCount == 0) {
            onRootPageFinished()
        }
    }

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)

        // Only a main frame failure counts as a page load error.
        if (request?.isForMainFrame == false) return

        // Cancel the pending timeout so it cannot report this load a second time; the following
        // onPageFinished brings the count back to zero.
        onRootPageFinished()
        FirebaseCrashlytics.getInstance()
            .log("Request: url ${request?.url}, headers: ${request?.requestHeaders}")
        onWebContentLoadingError.invoke()
    }

    private fun onRootPageStarted(url: String?) {
        // A timeout of zero or less disables the timer; the default waits 10000 ms.
        if (0 < timeout) {
            timeoutRunnable = Runnable {
                FirebaseCrashlytics.getInstance()
                    .log("Error: Timeout(${timeout}ms) Request: url $url")
                onWebContentLoadingError.invoke()
            }
            timeoutHandler.postDelayed(timeoutRunnable!!, timeout)
        }
    }

    private fun onRootPageFinished() {
        timeoutRunnable?.let { timeoutHandler.removeCallbacks(it) }
    }

    private val bundledCaResIds = setOf(
        R.raw.harica_dv_tls_rsa,
    )

    // Proceeds only for allowlisted hosts whose leaf certificate, completed with the bundled CAs,
    // is accepted by the system trust store and matches the host name.
    override fun onReceivedSslError(
        view: WebView?,
        handler: SslErrorHandler?,
        error: SslError?,
    ) {
        if (view == null || handler == null || error == null) {
            // With any argument missing the base class decides, as in every refused case below.
            super.onReceivedSslError(view, handler, error)
            return
        }

        val host = error.url?.let { Uri.parse(it).host }

        if (!isYooMoneyHost(host)) {
            FirebaseCrashlytics.getInstance()
                .log("SSL error host is not allowlisted: primaryError=${error.primaryError}, url=${error.url}")
            super.onReceivedSslError(view, handler, error)
            return
        }

        // A null host cannot be matched against the certificate, so it is refused as well.
        if (host == null) {
            super.onReceivedSslError(view, handler, error)
            return
        }

        val leafCert = getX509Certificate(error.certificate)
        if (leafCert != null && isCertificateTrusted(view.context, leafCert, host)) {
            handler.proceed()
        } else {
            FirebaseCrashlytics.getInstance()
                .log("SSL error not trusted: primaryError=${error.primaryError}, url=${error.url}")
            super.onReceivedSslError(view, handler, error)
        }
    }

    // Returns true only when the chain check throws nothing and the leaf matches the host; a
    // missing system trust manager also yields false.
    private fun isCertificateTrusted(
        context: Context,
        leafCert: X509Certificate,
        host: String,
    ): Boolean = try {
        val chain = (listOf(leafCert) + loadBundledCertificates(context)).toTypedArray()
        val trustManager = systemTrustManager() ?: return false
        // The chain is the leaf followed by the bundled certificates and is checked with the RSA
        // auth type; a failed check throws and lands in the catch below.
        trustManager.checkServerTrusted(chain, "RSA")
        isHostNameMatching(leafCert, host)
    } catch (e: Exception) {
        // Only the listed certificate and crypto exceptions are recorded and mapped to false;
        // anything else propagates out of the SSL callback.
        when (e) {
            is CertificateException,
            is NoSuchAlgorithmException,
            is InvalidKeyException,
            is NoSuchProviderException,
            is KeyStoreException,
            is SignatureException -> {
                FirebaseCrashlytics.getInstance().recordException(e)
                false
            }
            else -> throw e
        }
    }

    private fun systemTrustManager(): X509TrustManager? {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory use the platform's default trust store.
        factory.init(null as KeyStore?)
        return factory.trustManagers
            .filterIsInstance<X509TrustManager>()
            .firstOrNull()
    }

    private fun loadBundledCertificates(context: Context): List<X509Certificate> {
        val factory = CertificateFactory.getInstance("X.509")
        // A resource that fails to open or parse, or is not X.509, is dropped rather than aborting
        // the check, so the chain may hold fewer CAs.
        return bundledCaResIds.mapNotNull { resId ->
            context.runCatching {
                resources.openRawResource(resId).use { stream ->
                    factory.generateCertificate(stream) as? X509Certificate
                }
            }.getOrNull()
        }
    }
}
