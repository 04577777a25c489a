/*
 * Serves as the flow collector for billing state: each emitted value is stored in dashboard state
 * together with a locale-formatted payment deadline, so both fields change in one reduce.
 */
package io.evsavan.zalravio.presentation.mobile.dashboard.viewmodel

import io.evsavan.zalravio.application.utils.date.formatDateForLocale
import io.evsavan.zalravio.ui.component.ModernBillingState
import kotlinx.coroutines.flow.FlowCollector
import org.orbitmvi.orbit.syntax.Syntax

internal class ListenDashboardDataBillingStateCollector(
    private val model: DashboardViewModel,
    private val syntax: Syntax<DashboardViewModel.State, DashboardViewModel.Event>
) : FlowCollector<ModernBillingState?> {
    override suspend fun emit(value: ModernBillingState?) {
        // The locale is read on every emission, so a locale change affects the next formatted
        // date.
        val locale = model.resourceManager.getLocale()
        // Only PaymentRequiredSoon yields a date; null and every other state clear the text, so an
        // old deadline never lingers.
        val formattedDate = when (value) {
            is ModernBillingState.PaymentRequiredSoon -> {
                formatDateForLocale(value.nearestPaymentDate, locale)
            }

            else -> null
        }
        syntax.reduce {
            state.copy(
                modernBillingState = value,
                paymentDeadlineText = formattedDate
            )
        }
    }
}
