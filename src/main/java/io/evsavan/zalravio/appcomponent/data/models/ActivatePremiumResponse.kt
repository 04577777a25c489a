/*
 * Premium activation result, giving the campaign, its length in days and the expiry time.
 */
package io.evsavan.zalravio.appcomponent.data.models

import java.util.Date

class ActivatePremiumResponse(
    val campaign: String,
    val days: Int,
    val expiresAt: Date
)
