/*
 * Declares a holder for upcoming invoices, which is read as a nullable StateFlow and replaced
 * through setInvoices.
 */
package io.evsavan.zalravio.application.data.provider

import io.evsavan.zalravio.billing.domain.models.UpcomingInvoices
import kotlinx.coroutines.flow.StateFlow

interface UpcomingInvoicesProvider {
    val invoices: StateFlow<UpcomingInvoices?>

    fun setInvoices(invoices: UpcomingInvoices)
}
