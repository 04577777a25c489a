/*
 * Carries a failed request's status code, optional response body and optional localized message,
 * with ready-made instances in the companion.
 */
package io.zalravio.kmpdomain.exceptions

import dev.icerock.moko.resources.desc.StringDesc

/**
 * A failed API call: the HTTP status (0 when there was no connection) and the text to show, if any.
 */
class HttpException(
    code: Int,
    val body: String? = null,
    message: StringDesc? = null,
) : Exception() {
    val statusCode: Int = code

    /**
     * The JvmName keeps this getter from clashing with Throwable.getLocalizedMessage on the JVM.
     */
    @get:JvmName("getLocalizedMessageDesc")
    val localizedMessage: StringDesc? = message

    val isBadRequest: Boolean get() = statusCode == 400
    val isTooManyRequests: Boolean get() = statusCode == 429

    companion object {
        /**
         * Getters, so each read builds a new exception.
         */
        val badRequest: HttpException get() = HttpException(400)
        val notFound: HttpException get() = HttpException(404)
        /**
         * Code -1 makes isBadRequest and isTooManyRequests both false.
         */
        fun custom(message: StringDesc): HttpException = HttpException(code = -1, message = message)
    }
}
