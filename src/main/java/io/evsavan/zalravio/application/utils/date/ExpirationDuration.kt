/*
 * Formats the time remaining until an expiry date as a plural string through ResourceManager.
 */
package io.evsavan.zalravio.application.utils.date

import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.res.ResourceManager
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Time left until [expiryDate] in its largest whole unit (days, else hours, else minutes); a
 * date already past reads as zero minutes, no date gives null.
 */
fun getExpirationDurationString(expiryDate: Date?, resourceManager: ResourceManager): String? {
    if (expiryDate == null) return null
    val leftMs = (expiryDate.time - System.currentTimeMillis()).coerceAtLeast(0)
    val days = TimeUnit.MILLISECONDS.toDays(leftMs).toInt()
    val hours = TimeUnit.MILLISECONDS.toHours(leftMs).toInt()
    val minutes = TimeUnit.MILLISECONDS.toMinutes(leftMs).toInt()
    // Units truncate. With 26 hours left, days is 1 and the days string is used, and 1 day 23
    // hours also reads as one day. With 59 minutes 59 seconds left, days and hours are 0 and the
    // result is 59 minutes.
    return when {
        // The count is passed twice: once to choose the plural form and once as the format
        // argument.
        days > 0 -> resourceManager.getQuantityString(R.plurals.expiration_days, days, days)
        hours > 0 -> resourceManager.getQuantityString(R.plurals.expiration_hours, hours, hours)
        else -> resourceManager.getQuantityString(R.plurals.expiration_minutes, minutes, minutes)
    }
}

/** Null when there is no expiry date. */
@JvmName("expirationDurationStringOf")
fun Date?.getExpirationDurationString(resourceManager: ResourceManager): String? =
    getExpirationDurationString(this, resourceManager)
