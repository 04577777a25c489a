/*
 * Treats a null token as expired before ExpirationUtils is asked, and builds the header value by
 * putting a Bearer prefix before the token.
 */
package io.evsavan.videos.presentation.utils

import io.evsavan.zalravio.utils.ExpirationUtils

/**
 * Access token helpers: expiry from the token's exp claim, and the Authorization header value.
 */
object JWTUtils {

    /**
     * A missing or unreadable token counts as expired.
     */
    @JvmStatic
    fun isExpired(token: String?): Boolean = token == null || ExpirationUtils.isExpired(token)

    /**
     * For the token "abc" this returns "Bearer abc".
     */
    @JvmStatic
    fun getAuthorization(token: String): String = "Bearer $token"
}
