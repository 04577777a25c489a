/*
 * Holds token fields that are all nullable and default to null, so TokenSet() is a valid empty
 * set; expiresIn is a Date, not a duration.
 */
package io.evsavan.zalravio.start.domain.model

import java.util.Date

data class TokenSet(
    val accessToken: String? = null,
    val analyticsId: String? = null,
    val tokenType: String? = null,
    val expiresIn: Date? = null,
    val refreshToken: String? = null,
    val customerId: String? = null
)
