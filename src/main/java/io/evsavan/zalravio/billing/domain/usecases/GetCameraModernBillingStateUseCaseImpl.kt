/*
 * Turns one camera's billing situation into a banner state for the camera screen, or into null
 * when no banner should be shown. It combines six flows: the camera, the account balance, payment
 * methods, billing plans, upcoming invoices and the camera's subscription. Each new combination
 * runs a fixed sequence of checks: billing eligibility, whether a subscription exists, whether
 * payment is required, and then whether the next invoice can be covered.
 */
package io.evsavan.zalravio.billing.domain.usecases

import io.evsavan.zalravio.application.data.provider.AccountBalanceProvider
import io.evsavan.zalravio.application.data.provider.UpcomingInvoicesProvider
import io.evsavan.zalravio.billing.data.model.SubscriptionState
import io.evsavan.zalravio.billing.domain.BillingFacade
import io.evsavan.zalravio.billing.domain.models.AccountBalance
import io.evsavan.zalravio.billing.domain.models.PaymentMethodCard
import io.evsavan.zalravio.billing.domain.models.Subscription
import io.evsavan.zalravio.billing.domain.models.UpcomingInvoices
import io.evsavan.zalravio.billing.domain.source.SubscriptionDataSource
import io.evsavan.zalravio.cameras.domain.facade.CameraFacade
import io.evsavan.zalravio.cameras.domain.model.Camera
import io.evsavan.zalravio.ui.component.CameraModernBillingState
import java.math.BigDecimal
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull

class GetCameraModernBillingStateUseCaseImpl @Inject constructor(
    private val cameraFacade: CameraFacade,
    private val billingFacade: BillingFacade,
    private val accountBalanceProvider: AccountBalanceProvider,
    private val upcomingInvoicesProvider: UpcomingInvoicesProvider,
    private val subscriptionDataSource: SubscriptionDataSource,
) : GetCameraModernBillingStateUseCase {
    /**
     * combine emits nothing until all six sources have emitted at least once. After that, a new
     * value from any source re-runs the lambda. Null cameras are dropped first, so the camera
     * value here is never null.
     */
    override fun invoke(cameraId: String): Flow<CameraModernBillingState?> = combine(
        cameraFacade.getCameraFlow(cameraId).filterNotNull(),
        accountBalanceProvider.accountBalance,
        billingFacade.getPaymentMethods(),
        billingFacade.getBillingPlans(),
        upcomingInvoicesProvider.invoices,
        subscriptionDataSource.getSubscriptionFlow(cameraId)
    ) { array ->
        val camera: Camera = array[0] as Camera
        // The array is read by position, so these indices must keep the same order as the flows
        // passed to combine above.
        val accountBalance: AccountBalance? = array[1] as AccountBalance?
        val paymentMethods: List<PaymentMethodCard> = array[2] as List<PaymentMethodCard>
        val billingPlans: List<*> = array[3] as List<*>
        val upcomingInvoices: UpcomingInvoices? = array[4] as UpcomingInvoices?
        val subscription: Subscription? = array[5] as Subscription?

        if (!camera.isEligibleForBilling || billingPlans.isEmpty() || camera.platform.isCameraphone) {
            return@combine null
        }

        if (subscription == null) {
            return@combine CameraModernBillingState.NoSubscriptionOrTrialIsExpired
        }
        val hasDefaultPaymentMethod = paymentMethods.any { it.isDefault }

        // A subscription that needs payment maps to one of two expired states, chosen only by
        // whether any card is marked as the default.
        if (subscription.paymentRequired) {
            if (hasDefaultPaymentMethod) {
                return@combine CameraModernBillingState.SubscriptionExpiredAndHasPaymentMethod
            } else {
                return@combine CameraModernBillingState.SubscriptionExpiredAndNoPaymentMethod
            }
        }

        // A missing balance counts as zero, so every nonzero invoice total counts as unaffordable.
        val accountBalanceValue = accountBalance?.amount ?: 0.0

        val nextOperationDate = upcomingInvoices?.getNearestInvoiceItem(cameraId)?.startDate
        val upcomingInvoicesValue = upcomingInvoices?.total ?: BigDecimal.ZERO

        if (nextOperationDate != null) {
            // This compares against the whole invoice total, not just this camera's item. With a
            // balance of 5.0, a total of 12.00 and no default card, the result is
            // PaymentSoonAndTrialIsExpired. With a default card, the code falls through to null.
            // BigDecimal comparison ignores scale here, so 5.0 and 5.00 compare equal.
            if (
                BigDecimal.valueOf(accountBalanceValue) < upcomingInvoicesValue &&
                !hasDefaultPaymentMethod
            ) {
                return@combine CameraModernBillingState.PaymentSoonAndTrialIsExpired(nextOperationDate)
            }
        } else {
           // With no upcoming invoice for this camera, a cancelled subscription is treated like
           // having none. Otherwise a trial plan gives Trial, and anything else gives null.
           return@combine  if (subscription.state == SubscriptionState.Cancelled) {
                CameraModernBillingState.NoSubscriptionOrTrialIsExpired
            } else if (subscription.plan.trial == true) {
                CameraModernBillingState.Trial
            } else {
                null
            }
        }

        // Reached only when an invoice is coming and either the balance covers the total or a
        // default card exists.
        null
    }
}
