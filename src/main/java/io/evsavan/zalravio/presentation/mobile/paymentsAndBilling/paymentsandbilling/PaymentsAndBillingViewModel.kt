/*
 * Backs the payments and billing screen with an Orbit container whose single State carries the
 * balance, the saved cards, the billing state and flags for the set-as-primary dialog and for
 * adding a card. When the container is created it starts long-running collectors that copy
 * repository-backed flows into State, then fires one-off fetches whose results come back through
 * those same flows. UI actions are exposed as public intents that change State or emit Event side
 * effects. Setting a card as primary needs onSetSelectedMethodAsPrimaryClick first, because
 * setSelectedMethodAsPrimary reads the card it stored.
 */
package io.evsavan.zalravio.presentation.mobile.paymentsAndBilling.paymentsandbilling

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope

import io.evsavan.common.log.logE
import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.application.data.provider.AccountBalanceProvider
import io.evsavan.zalravio.billing.data.model.CreatePaymentMethodRequest
import io.evsavan.zalravio.billing.data.model.SetDefaultPaymentMethodRequest
import io.evsavan.zalravio.billing.domain.models.AccountBalance
import io.evsavan.zalravio.billing.domain.repository.BillingRepository
import io.evsavan.zalravio.billing.domain.usecases.FetchAccountBalanceUseCase
import io.evsavan.zalravio.billing.domain.usecases.GetSettingsModernBillingStateUseCase
import io.evsavan.zalravio.paymentsAndBilling.domain.usecase.FetchPaymentMethodsUseCase
import io.evsavan.zalravio.paymentsAndBilling.domain.usecase.GetPaymentMethodsUseCase
import io.evsavan.zalravio.presentation.mobile.billing.paymentMethods.PaymentMethod
import io.evsavan.zalravio.ui.component.SettingsModernBillingState

import javax.inject.Inject

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

class PaymentsAndBillingViewModel @Inject constructor(
    private val billingRepository: BillingRepository,
    private val accountBalanceProvider: AccountBalanceProvider,
    private val fetchAccountBalanceUseCase: FetchAccountBalanceUseCase,
    private val getPaymentMethodsUseCase: GetPaymentMethodsUseCase,
    private val analyticsSender: IAnalyticsSender,
    private val fetchPaymentMethodsUseCase: FetchPaymentMethodsUseCase,
    private val getSettingsModernBillingStateUseCase: GetSettingsModernBillingStateUseCase,
) : ScreenModel, ContainerHost<PaymentsAndBillingViewModel.State, PaymentsAndBillingViewModel.Event> {

    /**
     * Every intent in this block starts on container creation; the collecting ones keep running
     * until screenModelScope is cancelled.
     */
    override val container: Container<State, Event> = screenModelScope.container(State()) {
        intent {
            accountBalanceProvider.accountBalance.collect { balance ->
                reduce { state.copy(balance = balance) }
            }
        }
        intent {
            getPaymentMethodsUseCase().collect { paymentMethods ->
                reduce { state.copy(paymentMethods = paymentMethods.map { PaymentMethod.SavedCard(it) }.toImmutableList()) }
            }
        }
        // Only triggers a fetch; the new balance reaches State through the accountBalance
        // collector above.
        intent { fetchAccountBalanceUseCase() }
        // Collects the same payment-method flow a second time and takes the first card as the
        // selected one; an empty list gives null.
        intent {
            getPaymentMethodsUseCase().collect { paymentMethods ->
                reduce { state.copy(selectedPaymentMethod = paymentMethods.firstOrNull()?.let { PaymentMethod.SavedCard(it) }) }
            }
        }
        intent {
            getSettingsModernBillingStateUseCase().collect { billingState ->
                reduce { state.copy(billingState = billingState) }
            }
        }
        // Its result arrives through the getPaymentMethodsUseCase collectors, not through this
        // intent.
        intent { fetchPaymentMethodsUseCase() }
    }

    /**
     * Runs the fetch on the IO dispatcher; the refreshed list reaches State through the init
     * collectors.
     */
    fun refreshPaymentMethods() = intent {
        withContext(Dispatchers.IO) {
            fetchPaymentMethodsUseCase()
        }
    }

    /**
     * Does nothing unless a card was stored by onSetSelectedMethodAsPrimaryClick. On success it
     * refetches so the collectors pick up the new default; it never clears the dialog fields.
     */
    fun setSelectedMethodAsPrimary() = intent {
        val selectedMethod = state.clickedPaymentMethod ?: return@intent
        val request = SetDefaultPaymentMethodRequest(customerPaymentMethodId = selectedMethod.card.id)
        val result = billingRepository.setDefaultPaymentMethod(request)
        if (result.isSuccess) {
            fetchPaymentMethodsUseCase()
        }
        if (result.exceptionOrNull() != null) {
            logE(TAG, "Error: Couldn't set default payment method")
        }
    }

    /**
     * Stores the card and opens the dialog in one reduce, so the dialog and the later request
     * always refer to the same card.
     */
    fun onSetSelectedMethodAsPrimaryClick(
        paymentMethod: PaymentMethod.SavedCard
    ) = intent {
        reduce {
            state.copy(
                clickedPaymentMethod = paymentMethod,
                showSetAsPrimaryDialog = true
            )
        }
    }

    /**
     * Clears both fields together, so setSelectedMethodAsPrimary becomes a no-op once the dialog
     * is gone.
     */
    fun onDialogDismissed() = intent {
        reduce {
            state.copy(
                clickedPaymentMethod = null,
                showSetAsPrimaryDialog = false
            )
        }
    }

    /**
     * The flag is set before the work is launched, so the UI can show progress while the request
     * runs.
     */
    fun addPaymentMethod() = intent {
        reduce { state.copy(isAddingPaymentMethod = true) }

        // The request runs in its own IO coroutine on screenModelScope, so the intent returns as
        // soon as the flag is set.
        screenModelScope.launch(Dispatchers.IO) {
            try {
                val callbackUrl = ADD_PAYMENT_METHOD_CALLBACK_URL
                // A failed Result posts the error event; a null paymentUrl throws inside onSuccess
                // and is handled by the catch below.
                billingRepository.createPaymentMethod(CreatePaymentMethodRequest(resultCallbackUrl = callbackUrl)).fold(
                    onSuccess = { paymentMethodCreationData ->
                        postSideEffect(
                            Event.NavigateToAddPaymentMethodWebView(
                                paymentUrl = paymentMethodCreationData.paymentUrl!!,
                                callbackUrl = callbackUrl
                            )
                        )
                    },
                    onFailure = { error ->
                        logE(TAG, "Error: Could not create payment method: ${error.message}")
                        postSideEffect(Event.ShowAddPaymentMethodError)
                    }
                )
            } catch (e: Exception) {
                // Covers exceptions thrown by the call itself or by the success branch, and emits
                // the same error event as a failed Result.
                logE(TAG, "Error: Failed to create payment method: ${e.message}")
                postSideEffect(Event.ShowAddPaymentMethodError)
            } finally {
                // Runs on success, failure and exception alike, so the adding flag is always
                // reset.
                reduce { state.copy(isAddingPaymentMethod = false) }
            }
        }
    }

    /**
     * One-shot side effects for navigation and error display, sent through postSideEffect rather
     * than stored in State.
     */
    sealed interface Event {
        data class NavigateToAddPaymentMethodWebView(
            val paymentUrl: String,
            val callbackUrl: String
        ) : Event

        data object ShowAddPaymentMethodError : Event
    }

    /**
     * Built by copy in each reduce; a null balance or billingState means its flow has not emitted
     * yet.
     */
    data class State(
        val balance: AccountBalance? = null,
        val paymentMethods: ImmutableList<PaymentMethod.SavedCard> = persistentListOf(),
        val selectedPaymentMethod: PaymentMethod.SavedCard? = null,
        val clickedPaymentMethod: PaymentMethod.SavedCard? = null,
        val showSetAsPrimaryDialog: Boolean = false,
        val billingState: SettingsModernBillingState? = null,
        val isAddingPaymentMethod: Boolean = false,
    )

    companion object {
        /**
         * The same string is sent to the server as resultCallbackUrl and passed on in the
         * navigation event.
         */
        private const val ADD_PAYMENT_METHOD_CALLBACK_URL =
            "zalravio://billing/payment-method/created/{orderId}"
        /**
         * Used as the log tag for the logE calls above.
         */
        const val TAG = "PaymentsAndBillingViewModel"
    }
}
