/*
 * Drives a screen for editing saved payment cards, using an Orbit MVI container inside a Voyager
 * screen model. On creation it starts a fetch and observes the card list, copying each non-empty
 * list into state and posting an event when the list is empty. Removal takes two calls in order:
 * onRemoveMethodClicked records the chosen card, then removePaymentMethod passes that card's id to
 * the removal use case.
 */
package io.evsavan.zalravio.presentation.mobile.paymentsAndBilling.editPaymentMethods

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import io.evsavan.zalravio.billing.domain.models.PaymentMethodCard
import io.evsavan.zalravio.paymentsAndBilling.domain.usecase.FetchPaymentMethodsUseCase
import io.evsavan.zalravio.paymentsAndBilling.domain.usecase.GetPaymentMethodsUseCase
import io.evsavan.zalravio.paymentsAndBilling.domain.usecase.RemovePaymentMethodUseCase
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.Job
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

class EditPaymentMethodsViewModel @Inject constructor(
    private val removePaymentMethodUseCase: RemovePaymentMethodUseCase,
    private val fetchPaymentMethodsUseCase: FetchPaymentMethodsUseCase,
    private val getPaymentMethodsUseCase: GetPaymentMethodsUseCase
) : ScreenModel, ContainerHost<EditPaymentMethodsViewModel.State, EditPaymentMethodsViewModel.Event> {
    override val container: Container<State, Event> = screenModelScope.container<State, Event>(
        initialState = State(),
        onCreate = {
            intent { fetchPaymentMethodsUseCase() }
            intent {
                // The list is collected only while the container has a subscriber, so nothing is
                // gathered when no screen is observing it.
                repeatOnSubscription {
                    getPaymentMethodsUseCase().collect { paymentMethods ->
                        if (paymentMethods.isEmpty()) {
                            // An empty list is never written to state, so the last non-empty list
                            // stays and the screen receives AllPaymentMethodRemoved instead, even
                            // on a first empty emission.
                            postSideEffect(Event.AllPaymentMethodRemoved)
                        } else reduce { state.copy(paymentMethods = paymentMethods) }
                    }
                }
            }
        }
    )

    data class State(
        val paymentMethods: ImmutableList<PaymentMethodCard> = persistentListOf(),
        val selectedPaymentMethod: PaymentMethodCard? = null
    )

    sealed interface Event {
        data object AllPaymentMethodRemoved : Event
    }

    fun onRemoveMethodClicked(paymentMethod: PaymentMethodCard): Job = intent {
        reduce { state.copy(selectedPaymentMethod = paymentMethod) }
    }

    fun removePaymentMethod(): Job = intent {
        // If no card was selected beforehand, or the selected card has a null id, the intent ends
        // without calling the use case.
        val selectedPaymentMethod = state.selectedPaymentMethod
            ?: return@intent
        val paymentMethodId = selectedPaymentMethod.id
            ?: return@intent

        removePaymentMethodUseCase(paymentMethodId)
    }
}
