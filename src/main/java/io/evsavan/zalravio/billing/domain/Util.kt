/*
 * Formats amounts as currency strings, defaulting to the ru-RU locale and RUB. The number of
 * fraction digits is chosen from the value itself. Currency.getInstance throws
 * IllegalArgumentException for an unknown code.
 */
package io.evsavan.zalravio.billing.domain

import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

fun Double.toPrice(currencyCode: String = "RUB"): String {
    val formatter = NumberFormat.getCurrencyInstance(Locale("ru", "RU"))
    formatter.currency = Currency.getInstance(currencyCode)
    // Going through toString avoids the long binary expansion that BigDecimal(double) gives. For
    // example, 1500.0 strips to scale -2 and shows no decimals, while 99.5 has scale 1 and allows
    // two. NaN or infinity make the constructor throw.
    formatter.maximumFractionDigits = if (BigDecimal(this.toString()).stripTrailingZeros().scale() > 0) {
        2
    } else {
        0
    }
    return formatter.format(this)
}

fun Double.toShortPrice(currencyCode: String = "RUB", locale: Locale? = null): String {
    val formatter = NumberFormat.getCurrencyInstance(locale ?: Locale("ru", "RU"))
    // Rounds to whole units with the formatter's default half-even mode, so 1234.56 becomes 1235.
    formatter.maximumFractionDigits = 0
    formatter.currency = Currency.getInstance(currencyCode)
    return formatter.format(this)
}

fun BigDecimal.toPrice(currencyCode: String = "RUB", locale: Locale? = null): String {
    val formatter = NumberFormat.getCurrencyInstance(locale ?: Locale("ru", "RU"))
    formatter.currency = Currency.getInstance(currencyCode)
    // For example, 10.00 strips to 1E+1 with scale -1, so no decimals are shown.
    formatter.maximumFractionDigits = if (this.stripTrailingZeros().scale() > 0) {
        2
    } else {
        0
    }
    return formatter.format(this)
}
