/*
 * Derives the dashboard billing state by following the pre-order state and, for each pre-order
 * value, combining billing plans, account balance, payment methods, upcoming invoices and cameras
 * into one result. flatMapLatest cancels the previous combine whenever a new pre-order value
 * arrives, so each result reflects the latest pre-order. A zero or absent pre-order total leads to
 * an invoice-based or camera-based state. Any other total leads to a debt state chosen by whether
 * a default payment method exists.
 */
package io.evsavan.zalravio.billing.domain.usecases

import io.evsavan.zalravio.application.data.provider.AccountBalanceProvider
import io.evsavan.zalravio.application.data.provider.PreOrderProvider
import io.evsavan.zalravio.application.data.provider.UpcomingInvoicesProvider
import io.evsavan.zalravio.billing.domain.BillingFacade
import io.evsavan.zalravio.locations.domain.useCase.GetCameraLocationStructureFlowUseCase
import io.evsavan.zalravio.ui.component.ModernBillingState
import java.math.BigDecimal
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

internal class GetDashboardModernBillingStateUseCaseImpl @Inject constructor(
    private val billingFacade: BillingFacade,
    private val getCameraLocationStructureFlowUseCase: GetCameraLocationStructureFlowUseCase,
    private val accountBalanceProvider: AccountBalanceProvider,
    private val upcomingInvoicesProvider: UpcomingInvoicesProvider,
    private val preOrderProvider: PreOrderProvider,
) : GetDashboardModernBillingStateUseCase {

    override fun invoke(): Flow<ModernBillingState?> {
        // combine emits only after all five sources have emitted at least once, then again on each
        // later emission; with no billing plans the lambda returns null before any flag is
        // computed.
        return preOrderProvider.preOrderState.flatMapLatest { preOrder ->
            combine(
                billingFacade.getBillingPlans(),
                accountBalanceProvider.accountBalance,
                billingFacade.getPaymentMethods(),
                upcomingInvoicesProvider.invoices,
                getCameraLocationStructureFlowUseCase().map { it.cameras },
            ) { billingPlans, accountBalance, paymentMethods, upcomingInvoices, cameras ->
                if (billingPlans.isEmpty()) return@combine null

                val hasDefaultPaymentMethod = paymentMethods.any { it.isDefault }
                val hasBillableCamera = cameras.any { it.isEligibleForBilling }
                // Only cameras eligible for billing count, so an ineligible camera that requires a
                // subscription never triggers the intro.
                val subscriptionRequiredForBillableCamera = cameras
                    .filter { it.isEligibleForBilling }
                    .any { it.subscriptionRequired }
                val closestBillingDate = upcomingInvoices?.getNearestInvoiceItem()?.startDate
                // A missing balance counts as zero, as does a missing invoice total below.
                val balance = accountBalance?.let {
                    BigDecimal(it.amount.toString())
                } ?: BigDecimal.ZERO
                val totalDebt = upcomingInvoices?.total ?: BigDecimal.ZERO
                val hasInvoices = upcomingInvoices?.items?.isNotEmpty() ?: false
                // Debt is the invoice total minus the balance, e.g. total 30 and balance 10 give
                // 20; it is used only in the debt state without a payment method.
                val debt = totalDebt.subtract(balance)

                // Branch order matters: a zero or missing pre-order total is checked first, and
                // the payment-method check is reached only for other totals.
                when {
                    (preOrder?.total ?: 0.0) == 0.0 -> {
                        when {
                            hasInvoices -> {
                                // The reminder needs all three: a balance below the invoice total,
                                // no default payment method, and a known nearest start date.
                                if (balance < totalDebt && !hasDefaultPaymentMethod && closestBillingDate != null) {
                                    ModernBillingState.PaymentRequiredSoon(closestBillingDate)
                                } else {
                                    null
                                }
                            }
                            else -> {
                                // Without invoices, the intro appears only when some billable
                                // camera requires a subscription.
                                if (hasBillableCamera && subscriptionRequiredForBillableCamera) {
                                    ModernBillingState.Intro
                                } else {
                                    null
                                }
                            }
                        }
                    }
                    // With a default payment method the state carries no amount; without one, the
                    // debt computed above is attached.
                    hasDefaultPaymentMethod -> ModernBillingState.HasDebtAndPaymentMethod
                    else -> ModernBillingState.HasDebtAndNoPaymentMethod(debt)
                }
            }
        }
    }
}
