/*
 * Helpers for checking the TLS certificate a WebView page presents: recognising the payment
 * provider's host, turning the platform SslCertificate into an X509Certificate, and matching that
 * certificate to a host name with OkHttp's verifier.
 */
package io.evsavan.zalravio.presentation.mobile.onboarding.view

import android.net.http.SslCertificate
import java.io.ByteArrayInputStream
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import okhttp3.internal.tls.OkHostnameVerifier

/**
 * isYooMoneyHost accepts this exact host and any host ending in a dot followed by it. A host that
 * merely ends in the same letters without the dot does not match.
 */
private const val YOOMONEY_DOMAIN = "yoomoney.ru"

/** True for the payment provider's domain and its subdomains. */
fun isYooMoneyHost(host: String?): Boolean =
    host != null && (host == YOOMONEY_DOMAIN || host.endsWith(".$YOOMONEY_DOMAIN"))

/** The X.509 form of the certificate the WebView reports, or null when it holds none. */
fun getX509Certificate(certificate: SslCertificate?): X509Certificate? {
    // saveState stores the encoded certificate under "x509-certificate". A null certificate or a
    // missing entry returns null here, before any parsing.
    val bytes = certificate?.let { SslCertificate.saveState(it).getByteArray("x509-certificate") }
        ?: return null
    // Unreadable bytes make generateCertificate throw; runCatching turns that into null, as it
    // does a result that is not X.509.
    return runCatching {
        CertificateFactory.getInstance("X.509")
            .generateCertificate(ByteArrayInputStream(bytes)) as? X509Certificate
    }.getOrNull()
}

/** Whether the certificate names the host (subject alternative names, wildcards allowed). */
fun isHostNameMatching(certificate: X509Certificate, host: String): Boolean =
    OkHostnameVerifier.verify(host, certificate)
