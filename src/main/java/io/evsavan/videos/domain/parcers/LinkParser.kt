/*
 * Extracts a named query parameter from a link; the result may be null.
 */
package io.evsavan.videos.domain.parcers

fun interface LinkParser {

    fun getQueryParameter(parameterName: String, link: String): String?
}
