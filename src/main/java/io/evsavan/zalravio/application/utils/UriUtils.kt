package io.evsavan.zalravio.application.utils

import android.net.Uri

object UriUtils {

    /** Returns [url] with [params] appended as query parameters. */
    fun addParameters(url: String, params: Map<String, String>): String {
        val builder = Uri.parse(url).buildUpon()
        params.forEach { (key, value) -> builder.appendQueryParameter(key, value) }
        return builder.build().toString()
    }
}
