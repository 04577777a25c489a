/*
 * Drives the payment-result screen: the state starts from getScreenData for the assisted
 * resultType, and the container's onCreate picks follow-up work by that type. For either pending
 * type it polls the order status on the IO dispatcher every three seconds and hands each
 * successful reply to onOrderStatusObtained. Applied stops polling, refreshes account data and
 * then swaps in the matching success screen, while the two failure statuses stop polling and emit
 * a ShowFinishMessage event. The polling Job is shared mutable state, cleared by cancelPulling and
 * on dispose.
 */
package io.evsavan.zalravio.presentation.mobile.billing.paymentResult

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.hilt.ScreenModelFactory
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.evsavan.common.log.logE
import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.application.domain.publisher.CrashlyticsPublisher
import io.evsavan.zalravio.application.utils.res.ResourceManager
import io.evsavan.zalravio.billing.data.model.CreateOrderResult
import io.evsavan.zalravio.billing.data.model.CreateOrderStatus
import io.evsavan.zalravio.billing.domain.BillingFacade
import io.evsavan.zalravio.billing.domain.repository.BillingRepository
import io.evsavan.zalravio.billing.domain.usecases.RefreshSubscriptionsUseCase
import io.evsavan.zalravio.presentation.mobile.R
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

/**
 * resultType comes from the assisted Factory at creation; every other dependency is injected.
 */
class PaymentResultViewModel @AssistedInject constructor(
    private val billingRepository: BillingRepository,
    private val resourceManager: ResourceManager,
    private val refreshSubscriptionsUseCase: RefreshSubscriptionsUseCase,
    private val billingFacade: BillingFacade,
    private val crashlyticsPublisher: CrashlyticsPublisher,
    private val analyticsSender: IAnalyticsSender,
    @Assisted private val resultType: PaymentResultType
) : ScreenModel, ContainerHost<PaymentResultViewModel.State, PaymentResultViewModel.Event> {

    /**
     * The initial state comes straight from resultType, so a pending type shows the progress
     * layout before any request is made.
     */
    override val container: Container<State, Event> = screenModelScope.container<State, Event>(
        initialState = State(getScreenData(resultType)),
        onCreate = {
            intent {
                // Only PaymentMethodAdded and the two pending types start work; the remaining
                // types just show their static screen.
                when (resultType) {
                    PaymentResultType.PaymentMethodAdded -> refreshPaymentMethods()
                    is PaymentResultType.SubscriptionPending -> {
                        analyticsSender.reportEvent("payment_waiting")
                        startPullingOrderPaymentStatus(resultType.orderId)
                    }
                    is PaymentResultType.TopUpPending -> {
                        analyticsSender.reportEvent("payment_waiting")
                        startPullingOrderPaymentStatus(resultType.orderId)
                    }
                    else -> {}
                }
            }
        }
    )
    /**
     * Holds the single running poller, or null when nothing polls; restart and cancel both go
     * through this field.
     */
    private var orderPaymentStatusPullingJob: Job? = null

    private fun startPullingOrderPaymentStatus(orderId: String) {
        // Cancelling any earlier loop first keeps at most one poller per view model.
        orderPaymentStatusPullingJob?.cancel()
        orderPaymentStatusPullingJob = intent {
            withContext(Dispatchers.IO) {
                // The first query also waits, so requests go out at about 3s, 6s and 9s after
                // start, each plus its own request time.
                delay(3.seconds)
                var result = billingRepository.getOrderStatus(
                    orderId = orderId
                )
                // Polls the order status every 3 seconds until the job is cancelled
                while (true) {
                    // Each successful reply goes to onOrderStatusObtained, which runs as its own
                    // intent and alone ends this loop through cancelPulling.
                    result.onSuccess {
                        onOrderStatusObtained(it)
                    }
                    // A failed request is recorded and logged but does not end the loop; the next
                    // attempt follows the usual three-second delay.
                    result.onFailure {
                        crashlyticsPublisher.recordException(it)
                        logE(TAG, "Can't get order with id($orderId) payment status. Retry after 3s")
                    }
                    delay(3.seconds)
                    result = billingRepository.getOrderStatus(
                        orderId = orderId
                    )
                }
            }
        }
    }

    private fun onOrderStatusObtained(result: CreateOrderResult) = intent {
        // Only Applied, FailedToCredit and FailedToChangePlans act; any other status is ignored
        // and polling goes on.
        when (result.status) {
            CreateOrderStatus.Applied -> {
                cancelPulling()
                // The top-up success event is sent only for TopUpPending; the subscription path
                // reports no event here.
                if (resultType is PaymentResultType.TopUpPending) {
                    analyticsSender.reportEvent("balance_topup_success")
                }
                // The reduce waits for refreshData, so the success screen appears only after all
                // three fetches finish; if one throws, awaitAll rethrows and the reduce is
                // skipped.
                refreshData()
                reduce {
                    state.copy(
                        screenData = getScreenData(
                            if (resultType is PaymentResultType.SubscriptionPending) {
                                PaymentResultType.SubscriptionActivated
                            } else {
                                PaymentResultType.TopUpSuccessful
                            }
                        )
                    )
                }
            }

            // Both failure branches stop polling and post a localized ShowFinishMessage; the
            // screen data is left unchanged, so the progress layout stays.
            CreateOrderStatus.FailedToCredit -> {
                cancelPulling()
                postSideEffect(
                    Event.ShowFinishMessage(
                        resourceManager.getString(
                            R.string.subscription_payment_result_error_filed_to_credit
                        )
                    )
                )
            }

            CreateOrderStatus.FailedToChangePlans -> {
                cancelPulling()
                postSideEffect(
                    Event.ShowFinishMessage(
                        resourceManager.getString(
                            R.string.subscription_payment_result_error_filed_to_change_plans
                        )
                    )
                )
            }

            else -> {}
        }
    }

    /**
     * Starts the three fetches concurrently on the IO dispatcher and returns only once all have
     * completed.
     */
    private suspend fun refreshData() {
        withContext(Dispatchers.IO) {
            listOf(
                async { refreshSubscriptionsUseCase() },
                async { billingFacade.fetchAccountBalance() },
                async { billingFacade.fetchPaymentMethods() }
            ).awaitAll()
        }
    }

    /**
     * Fetches payment methods once and changes no state, since the initial state already shows the
     * added screen.
     */
    private fun refreshPaymentMethods() = intent {
        withContext(Dispatchers.IO) {
            billingFacade.fetchPaymentMethods()
        }
    }

    /**
     * Calling this with no job does nothing, so the success, failure and dispose paths may all
     * call it.
     */
    private fun cancelPulling() {
        orderPaymentStatusPullingJob?.cancel()
        orderPaymentStatusPullingJob = null
    }

    /**
     * Stops polling once the screen model is disposed, so no status requests outlive the screen.
     */
    override fun onDispose() {
        super.onDispose()
        cancelPulling()
    }

    data class State(
        val screenData: PaymentResultScreenData
    )

    /**
     * One-shot events; ShowFinishMessage carries text already resolved through resourceManager.
     */
    sealed interface Event {
        data class ShowFinishMessage(
            val message: String
        ): Event
    }

    companion object {
        private const val TAG = "PaymentResultViewModel"
    }

    @AssistedFactory
    interface Factory: ScreenModelFactory {
        fun create(resultType: PaymentResultType): PaymentResultViewModel
    }
}

/**
 * The when is an expression over a sealed type, so a new PaymentResultType won't compile without a
 * branch here; for example TopUpPending("42") yields no icon, the pending title and subtitle, and
 * isProgress true.
 */
internal fun getScreenData(type: PaymentResultType): PaymentResultScreenData {
    return when (type) {
        is PaymentResultType.SubscriptionPending, is PaymentResultType.TopUpPending -> {
            PaymentResultScreenData(
                iconId = null,
                title = R.string.subscription_payment_result_pending_title,
                subtitle = R.string.subscription_payment_result_pending_subtitle,
                isProgress = true
            )
        }

        PaymentResultType.SubscriptionActivated -> {
            PaymentResultScreenData(
                iconId = R.drawable.ic_check_green,
                title = R.string.subscription_payment_result_subscription_activated_title,
                subtitle = R.string.subscription_payment_result_subscription_activated_subtitle,
                isProgress = false
            )
        }

        PaymentResultType.InvoiceSent -> {
            PaymentResultScreenData(
                iconId = R.drawable.ic_thumb_up_120,
                title = R.string.subscription_payment_result_success_title,
                subtitle = R.string.subscription_payment_result_success_subtitle,
                isProgress = false
            )
        }

        is PaymentResultType.TopUpSuccessful -> {
            // TopUpSuccessful and PaymentMethodAdded omit subtitle, so it takes the default null.
            PaymentResultScreenData(
                iconId = R.drawable.ic_check_green,
                title = R.string.subscription_payment_result_payment_successful_title,
                isProgress = false
            )
        }

        PaymentResultType.PaymentMethodAdded -> {
            PaymentResultScreenData(
                iconId = R.drawable.ic_check_green,
                title = R.string.subscription_payment_result_payment_method_added_title,
                isProgress = false
            )
        }
    }


}
