/*
 * Derives the billing state shown in a camera's settings from six combined flows: camera, balance,
 * payment methods, plans, upcoming invoices and the subscription. Its gating matches the
 * camera-screen banner use case, but it never ends in an unconditional null. Once a subscription
 * exists, every path returns a state, and most states carry a date. The date comes either from the
 * nearest invoice item or from the subscription's own charged-through or billing-end dates.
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
import io.evsavan.zalravio.ui.component.CameraSettingsModernBillingState
import java.math.BigDecimal
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull

class GetCameraSettingsModernBillingStateUseCaseImpl @Inject constructor(
    private val cameraFacade: CameraFacade,
    private val billingFacade: BillingFacade,
    private val accountBalanceProvider: AccountBalanceProvider,
    private val upcomingInvoicesProvider: UpcomingInvoicesProvider,
    private val subscriptionDataSource: SubscriptionDataSource,
) : GetCameraSettingsModernBillingStateUseCase {
    override operator fun invoke(cameraId: String): Flow<CameraSettingsModernBillingState?> = combine(
        cameraFacade.getCameraFlow(cameraId).filterNotNull(),
        accountBalanceProvider.accountBalance,
        billingFacade.getPaymentMethods(),
        billingFacade.getBillingPlans(),
        upcomingInvoicesProvider.invoices,
        subscriptionDataSource.getSubscriptionFlow(cameraId),
    ) { array ->
        val camera: Camera = array[0] as Camera
        val accountBalance: AccountBalance? = array[1] as AccountBalance?
        val paymentMethods: List<PaymentMethodCard> = array[2] as List<PaymentMethodCard>
        val billingPlans: List<*> = array[3] as List<*>
        val upcomingInvoices : UpcomingInvoices? = array[4] as UpcomingInvoices?
        val subscription: Subscription? = array[5] as Subscription?

        if (!camera.isEligibleForBilling || billingPlans.isEmpty() || camera.platform.isCameraphone) {
            // Ineligible cameras, an empty plan list or camera-phone platforms produce null, so
            // the settings section shows nothing.
            return@combine null
        }

        if (subscription == null) {
            return@combine CameraSettingsModernBillingState.NoSubscription
        }

        // Missing dates become Date(Long.MAX_VALUE), a far-future instant, so the dated states
        // below always receive a non-null Date.
        val billingDate: Date = subscription.chargedThroughDate ?: Date(Long.MAX_VALUE)
        val billingEndDate: Date = subscription.billingEndDate ?: Date(Long.MAX_VALUE)

        if (subscription.paymentRequired) {
            // Unlike the camera-screen use case, payment methods are not consulted here. Every
            // subscription that requires payment maps to SubscriptionExpired, carrying the
            // charged-through date.
            return@combine CameraSettingsModernBillingState.SubscriptionExpired(billingDate)
        }

        val hasDefaultPaymentMethod = paymentMethods.any { it.isDefault }
        val nextOperationDate = upcomingInvoices?.getNearestInvoiceItem(cameraId)?.startDate
        val accountBalanceValue = accountBalance?.amount ?: 0.0
        // A missing balance is treated as zero, and missing invoices as a zero total.
        val upcomingInvoicesValue = upcomingInvoices?.total ?: BigDecimal.ZERO

        if (nextOperationDate != null) {
            // This uses the overall invoice total. With a balance of 3.0, a total of 10.00 and no
            // default card, the result is the warning state. With either enough funds or a default
            // card, the result is Normal, dated by the nearest invoice item.
            return@combine if (
                BigDecimal.valueOf(accountBalanceValue) < upcomingInvoicesValue &&
                !hasDefaultPaymentMethod
            ) {
                CameraSettingsModernBillingState.PaymentSoonAndNotEnoughFundsOrPaymentMethod(
                    nearestPaymentDate = nextOperationDate
                )
            } else {
                CameraSettingsModernBillingState.Normal(nearestPaymentDate = nextOperationDate)
            }

        } else {
            // With no invoice item for this camera, the state is chosen from the trial flag and
            // the cancellation state. A cancelled trial gives TrialExpired and an active trial
            // gives TrialExpiresIn, both with billingEndDate. A cancelled paid plan gives
            // NoSubscription.
            return@combine if (subscription.plan.trial == true) {
                if (subscription.state == SubscriptionState.Cancelled) {
                    CameraSettingsModernBillingState.TrialExpired(billingEndDate)
                } else {
                    CameraSettingsModernBillingState.TrialExpiresIn(billingEndDate)
                }
            } else {
                if (subscription.state == SubscriptionState.Cancelled) {
                    CameraSettingsModernBillingState.NoSubscription
                } else {
                    // A subscription that is neither a trial nor cancelled is Normal, dated by
                    // chargedThroughDate, or by the far-future fallback when that date is missing.
                    CameraSettingsModernBillingState.Normal(billingDate)
                }
            }
        }
    }
}
