/*
 * Runs the balance top-up screen. It holds the typed amount, the offered payment methods and the
 * chosen one, and turns a top-up tap into an order request or an invoice event. On creation, two
 * intents collect saved cards and suggested amounts into state while the container has a
 * subscriber. Every amount edit goes through TopUpAmountFormatter, which normalizes the text and
 * decides whether the button is enabled. createOrder uses isLoading to block double submission and
 * calls the repository on the IO dispatcher. It then clears loading and posts exactly one side
 * effect describing the outcome.
 */
package io.evsavan.zalravio.presentation.mobile.paymentsAndBilling.topup

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.hilt.ScreenModelFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.billing.data.model.BillingPaymentMethodType
import io.evsavan.zalravio.billing.data.model.CreateOrderStatus
import io.evsavan.zalravio.billing.data.model.TopUpBalanceRequest
import io.evsavan.zalravio.billing.data.model.TopUpBalanceResponse
import io.evsavan.zalravio.billing.domain.models.PaymentMethodCard
import io.evsavan.zalravio.billing.domain.repository.BillingRepository
import io.evsavan.zalravio.billing.domain.usecases.GetSuggestedTopUpAmountsUseCase
import io.evsavan.zalravio.paymentsAndBilling.domain.usecase.GetPaymentMethodsUseCase
import io.evsavan.zalravio.presentation.mobile.billing.paymentMethods.PaymentMethod
import java.math.BigDecimal
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

class TopUpViewModel @AssistedInject constructor(
    private val billingRepository: BillingRepository,
    private val getPaymentMethodsUseCase: GetPaymentMethodsUseCase,
    private val getSuggestedTopUpAmountsUseCase: GetSuggestedTopUpAmountsUseCase,
    private val analyticsSender: IAnalyticsSender,
    @Assisted("initialAmount") private val initialAmount: BigDecimal?,
) : ScreenModel, ContainerHost<TopUpViewModel.State, TopUpViewModel.Event> {
    private val amountFormatter = TopUpAmountFormatter()
    /**
     * When no amount is passed in, the field starts with 1000, formatted the same way as user
     * input.
     */
    private val initialAmountText = amountFormatter.formatAmountForInput(initialAmount ?: DEFAULT_TOP_UP_AMOUNT)

    /**
     * The cursor is placed after the initial text. The enabled flag is computed from that text, so
     * a valid preset amount shows an active button at once.
     */
    override val container: Container<State, Event> = screenModelScope.container(
        initialState = State(
            amount = TextFieldValue(
                text = initialAmountText,
                selection = TextRange(initialAmountText.length)
            ),
            isTopUpEnabled = amountFormatter.isAmountFinalValid(initialAmountText),
        ),
        onCreate = {
            intent {
                // The collection runs only while a subscriber is attached and restarts when one
                // attaches again.
                repeatOnSubscription {
                    getPaymentMethodsUseCase.invoke().collect { cardList ->
                        val defaultCard = cardList.firstOrNull { it.isDefault }

                        // Saved cards come first, then the three fixed methods: two cards give
                        // five entries. Every emission that contains a default card replaces
                        // whatever selection the user had made. Without a default card the current
                        // selection, initially Sbp, is kept.
                        reduce {
                            state.copy(
                                paymentMethods = (cardList.map(PaymentMethod::SavedCard) + defaultMethods).toImmutableList(),
                                selectedPaymentMethod = defaultCard?.let { PaymentMethod.SavedCard(it) }
                                    ?: state.selectedPaymentMethod,
                            )
                        }
                    }
                }
            }
            intent {
                repeatOnSubscription {
                    getSuggestedTopUpAmountsUseCase.invoke().collect { amounts ->
                        reduce {
                            // Each emission replaces the whole list of suggested amounts.
                            state.copy(
                                predefinedAmounts = amounts,
                            )
                        }
                    }
                }
            }
        }
    )

    fun onPaymentMethodSelected(method: PaymentMethod) = intent {
        reduce { state.copy(selectedPaymentMethod = method) }
    }

    fun onTopUpClicked() = intent {
        // Only Invoice skips the order request. It posts the parsed amount, which is null when the
        // text does not parse. NewCard sends neither a card id nor a type, Sbp sends only the SBP
        // type, and a saved card sends only its id.
        when (val selectedMethod = state.selectedPaymentMethod) {
            PaymentMethod.NewCard -> {
                createOrder(null, null)
            }

            PaymentMethod.Invoice -> {
                postSideEffect(Event.InvoiceSelected(amountFormatter.parseAmount(state.amount.text)))
            }

            PaymentMethod.Sbp -> {
                createOrder(null, BillingPaymentMethodType.SBP)
            }

            is PaymentMethod.SavedCard -> {
                createOrder(selectedMethod.card, null)
            }
        }
    }

    private fun createOrder(card: PaymentMethodCard?, billingPaymentMethodType: BillingPaymentMethodType?) =
        intent {
            // The button is disabled and the loading flag set before the request, and a tap that
            // finds the flag already set starts nothing, so a second tap cannot start a second
            // order while this one is in flight; both result branches re-enable it only if the
            // current amount text still passes the final check.
            var started = false
            reduce {
                if (state.isLoading) state
                else state.copy(isLoading = true, isTopUpEnabled = false).also { started = true }
            }
            if (!started) return@intent
            // The `state` read inside this block is the state at that moment, so an edit made
            // after the tap still changes the amount that is sent.
            screenModelScope.launch(Dispatchers.IO) {
                // Text that does not parse is sent as a zero amount instead of stopping the
                // request.
                val amount = amountFormatter.parseAmount(state.amount.text) ?: BigDecimal.ZERO
                val topUpBalanceRequestModel = TopUpBalanceRequest(
                    customerPaymentMethodId = card?.id,
                    paymentMethodType = billingPaymentMethodType,
                    amount = amount,
                )
                val topUpResult = billingRepository.topUpBalance(topUpBalanceRequestModel)
                topUpResult.fold(
                    onSuccess = { response ->
                        reduce {
                            // The button is not restored to its old value but re-evaluated against
                            // the amount text as it is now.
                            state.copy(
                                isLoading = false,
                                isTopUpEnabled = amountFormatter.isAmountFinalValid(state.amount.text),
                            )
                        }

                        when {
                            // Applied wins whatever method was used. Otherwise only the card
                            // argument decides the event, so both NewCard and Sbp post
                            // TopUpNewCardPending.
                            response.status == CreateOrderStatus.Applied -> {
                                analyticsSender.reportEvent("balance_topup_success")
                                postSideEffect(Event.TopUpSuccessful)
                            }

                            card == null -> {
                                postSideEffect(Event.TopUpNewCardPending(response))
                            }

                            else -> {
                                postSideEffect(Event.TopUpSavedCardPending(response))
                            }
                        }
                    },
                    onFailure = { error ->
                        FirebaseCrashlytics.getInstance().recordException(error)
                        reduce {
                            // The failure is recorded to Crashlytics before state is restored, and
                            // the screen gets only TopUpFailure, without the error.
                            state.copy(
                                isLoading = false,
                                isTopUpEnabled = amountFormatter.isAmountFinalValid(state.amount.text),
                            )
                        }
                        postSideEffect(Event.TopUpFailure)
                    }
                )
            }
        }

    fun updateAmount(amount: TextFieldValue) = intent {
        // When the formatter rejects the text, the state is left unchanged and the field keeps its
        // previous value.
        val normalizedAmount = amountFormatter.normalizeAmountInput(amount.text) ?: return@intent
        // Normalization may shorten the text, so the selection is clamped to fit. A cursor at 5
        // with a normalized text of length 4 ends up at 4.
        val normalizedValue = amount.copy(
            text = normalizedAmount,
            selection = TextRange(
                start = minOf(amount.selection.start, normalizedAmount.length),
                end = minOf(amount.selection.end, normalizedAmount.length),
            ),
        )

        reduce {
            // While an order is in flight the button stays disabled even for a valid amount. The
            // result branches of createOrder enable it again.
            state.copy(
                amount = normalizedValue,
                isTopUpEnabled = !state.isLoading && amountFormatter.isAmountFinalValid(normalizedAmount)
            )
        }
    }

    @Immutable
    @Stable
    data class State(
        val paymentMethods: ImmutableList<PaymentMethod> = defaultMethods,
        val selectedPaymentMethod: PaymentMethod = PaymentMethod.Sbp,
        val predefinedAmounts: ImmutableList<BigDecimal> = persistentListOf(),

        val isLoading: Boolean = false,
        val amount: TextFieldValue,
        val isTopUpEnabled: Boolean = false,
    )

    @Immutable
    @Stable
    sealed interface Event {
        data class TopUpSavedCardPending(val response: TopUpBalanceResponse) : Event
        data class TopUpNewCardPending(val response: TopUpBalanceResponse) : Event
        data object TopUpSuccessful : Event
        data object TopUpFailure : Event
        data class InvoiceSelected(val amount: BigDecimal?) : Event
    }

    @AssistedFactory
    interface Factory: ScreenModelFactory {
        /**
         * The assisted key must match the constructor's key. Omitting the argument leads to the
         * 1000 default.
         */
        fun create(@Assisted("initialAmount") initialAmount: BigDecimal? = null): TopUpViewModel
    }
    
    companion object {
        /**
         * Shared as the State default list and appended after saved cards on every card emission,
         * so all three methods are always offered.
         */
        internal val defaultMethods: ImmutableList<PaymentMethod> = persistentListOf(
            PaymentMethod.NewCard,
            PaymentMethod.Invoice,
            PaymentMethod.Sbp,
        )
        private val DEFAULT_TOP_UP_AMOUNT = BigDecimal(1000)
    }
}
