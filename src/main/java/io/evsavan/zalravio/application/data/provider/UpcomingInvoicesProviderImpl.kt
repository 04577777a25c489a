/*
 * Keeps the latest upcoming invoices in a MutableStateFlow exposed read-only. The value stays null
 * until setInvoices is first called, and no method here resets it.
 */
package io.evsavan.zalravio.application.data.provider

import io.evsavan.zalravio.billing.domain.models.UpcomingInvoices
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class UpcomingInvoicesProviderImpl @Inject constructor(): UpcomingInvoicesProvider {
    private val _invoices = MutableStateFlow<UpcomingInvoices?>(null)
    override val invoices: StateFlow<UpcomingInvoices?> = _invoices.asStateFlow()

    /**
     * Replaces the whole value. If several sets arrive quickly, a slow collector may see only the
     * newest.
     */
    override fun setInvoices(invoices: UpcomingInvoices) {
        _invoices.value = invoices
    }
}
