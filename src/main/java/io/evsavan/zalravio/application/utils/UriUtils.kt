/*
 * Helpers over android.net.Uri for building query strings and trimming addresses.
 */
package io.evsavan.zalravio.application.utils

import android.net.Uri

object UriUtils {

    /** Returns [url] with [params] appended as query parameters. */
    fun addParameters(url: String, params: Map<String, String>): String {
        val builder = Uri.parse(url).buildUpon()
        params.forEach { (key, value) -> builder.appendQueryParameter(key, value) }
        return builder.build().toString()
    }

    /** [url] without its scheme, e.g. "https://example.com/a" becomes "example.com/a". */
    fun linkWithoutScheme(url: String): String = url.substringAfter("://")

    /**
     * The host of a device service address such as "http://192.168.1.10:8080/onvif/device_service",
     * with ":port" added when [withPort] is set and the address names one; null when it has no host.
     */
    fun formatIpAddress(address: String, withPort: Boolean = false): String? {
        val uri = Uri.parse(address)
        val host = uri.host ?: return null
        // Uri.port is -1 when the address names no port, and then only the host is returned.
        return if (withPort && uri.port != -1) "$host:${uri.port}" else host
    }
}
