/*
 * Combines account balance, pre-order state, payment methods and upcoming invoices into the
 * billing state shown in settings. The state is recomputed each time any source emits, once all
 * four have emitted. No invoice items gives null, and a positive pre-order total gives HasDebt. No
 * default payment method plus a balance below the VAT-inclusive total gives the no-payment-methods
 * state, and anything else gives the remaining state.
 */
package io.evsavan.zalravio.billing.domain.usecases

import io.evsavan.zalravio.application.data.provider.AccountBalanceProvider
import io.evsavan.zalravio.application.data.provider.PreOrderProvider
import io.evsavan.zalravio.application.data.provider.UpcomingInvoicesProvider
import io.evsavan.zalravio.billing.domain.BillingFacade
import io.evsavan.zalravio.ui.component.SettingsModernBillingState
import java.math.BigDecimal
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

internal class GetSettingsModernBillingStateUseCaseImpl @Inject constructor(
    private val billingFacade: BillingFacade,
    private val accountBalanceProvider: AccountBalanceProvider,
    private val preOrderProvider: PreOrderProvider,
    private val upcomingInvoicesProvider: UpcomingInvoicesProvider,
) : GetSettingsModernBillingStateUseCase {

    override fun invoke(): Flow<SettingsModernBillingState?> = combine(
        accountBalanceProvider.accountBalance,
        preOrderProvider.preOrderState,
        billingFacade.getPaymentMethods(),
        upcomingInvoicesProvider.invoices,
    ) { accountBalance, preOrderState, paymentMethods, upcomingInvoices ->
        val debt = preOrderState?.total ?: 0.0
        // Currency falls back from the pre-order to the invoices, then to RUB.
        val currency = preOrderState?.currency
            ?: upcomingInvoices?.currency
            ?: "RUB"
        val items = upcomingInvoices?.items

        // This runs before the debt check, so a debt with no invoice items still emits null.
        if (upcomingInvoices == null || items.isNullOrEmpty()) {
            return@combine null
        }

        val balance = accountBalance?.amount ?: 0.0
        val totalNeeded = upcomingInvoices.balance
        val totalNeededWithVat = upcomingInvoices.total

        if (debt > 0) {
            // The debt state carries the invoice balance, not the pre-order total.
            return@combine SettingsModernBillingState.HasDebt(
                balance = totalNeeded,
                currency = currency
            )
        }

        val hasDefaultPaymentMethod = paymentMethods.any { it.isDefault }
        val nearestInvoiceItem = upcomingInvoices.getNearestInvoiceItem()
        // Date(Long.MAX_VALUE) stands in when no nearest item exists, so the date is never null.
        val startDate = nearestInvoiceItem?.startDate ?: Date(Long.MAX_VALUE)
        // Going through toString keeps the Double's short decimal form, and compareTo ignores
        // scale. So a balance of 1000.0 against a total of 1200.00 is below, and without a default
        // method it picks this branch.
        if (!hasDefaultPaymentMethod && BigDecimal(balance.toString()).compareTo(totalNeededWithVat) < 0) {
            SettingsModernBillingState.PaymentRequiredSoonNoPaymentMethods(
                balance = totalNeeded,
                currency = currency,
                nearestPaymentDate = startDate
            )
        } else {
            // compareTo also treats 0.00 as zero. An invoice balance of 0 with a total of 1200
            // shows 1200, while a balance of 900 shows 900.
            val requiredAmount =
                if (totalNeeded.compareTo(BigDecimal.ZERO) == 0) totalNeededWithVat else totalNeeded
            SettingsModernBillingState.PaymentRequiredSoonHavePaymentMethodsOrEnoughBalance(
                balance = requiredAmount,
                currency = currency,
                nearestPaymentDate = startDate
            )
        }
    }
}
