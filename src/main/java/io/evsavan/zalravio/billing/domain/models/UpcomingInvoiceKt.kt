/*
 * Formats an upcoming invoice's date range as display text.
 */
@file:JvmName("UpcomingInvoiceKt")

package io.evsavan.zalravio.billing.domain.models

import java.text.SimpleDateFormat
import java.util.Locale

fun UpcomingInvoice.getDatePeriod(): String {
    val dateFormatter = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
    // Only present dates are joined, so two dates give "start - end", one gives just that date,
    // and none gives an empty string.
    val datePeriodElements = mutableListOf<String>()
    startDate?.let {
        datePeriodElements.add(dateFormatter.format(it))
    }
    endDate?.let {
        datePeriodElements.add(dateFormatter.format(it))
    }
    return datePeriodElements.joinToString(" - ")
}
