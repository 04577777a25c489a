package io.evsavan.zalravio.utils

import android.net.Uri

/**
 * The URI's query parameters by name; a repeated name keeps its first value.
 */
fun Uri.toQueryMap(): Map<String, String> =
    queryParameterNames.associateWith { getQueryParameter(it).orEmpty() }
