/*
 * Holds the result of a premium activation: the campaign, the number of days granted and the
 * expiry date.
 */
package io.evsavan.zalravio.application.data.network.model.response

import java.util.Date

class ActivatePremiumResponse(
    val campaign: String,

    val days: Int,

    val expiresAt: Date
)
