/*
 * Builds the payment screen's state by merging three streams (billing state, upcoming invoices and
 * account balance) into one Orbit State held in the screen model's scope. When the container is
 * created, three intents each collect one stream and write its latest value into their own field
 * while the state is observed. It then starts fetches of account balance, pre-order and upcoming
 * invoices through the billing facade. The container posts no side effects, since its side-effect
 * type is Unit.
 */
package io.evsavan.zalravio.presentation.mobile.paymentsAndBilling.payment

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope

import io.evsavan.zalravio.application.data.provider.AccountBalanceProvider
import io.evsavan.zalravio.billing.domain.BillingFacade
import io.evsavan.zalravio.billing.domain.models.AccountBalance
import io.evsavan.zalravio.billing.domain.models.UpcomingInvoices
import io.evsavan.zalravio.billing.domain.usecases.GetModernBillingStateForPaymentUseCase
import io.evsavan.zalravio.billing.domain.usecases.GetUpcomingInvoicesUseCase
import io.evsavan.zalravio.ui.component.ModernBillingStateForPayment

import javax.inject.Inject

import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

class PaymentViewModel @Inject constructor(
    private val getBillingStateUseCase: GetModernBillingStateForPaymentUseCase,
    private val billingFacade: BillingFacade,
    private val getUpcomingInvoicesUseCase: GetUpcomingInvoicesUseCase,
    private val accountBalanceProvider: AccountBalanceProvider
) : ScreenModel, ContainerHost<PaymentViewModel.State, Unit> {

    /**
     * Each field stays null until its stream first emits, so the screen must handle any of them
     * still being missing.
     */
    data class State(
        val billingState: ModernBillingStateForPayment? = null,
        val upcomingInvoices: UpcomingInvoices? = null,
        val accountBalance: AccountBalance? = null,
    )

    override val container: Container<State, Unit> = screenModelScope.container(
        initialState = State(),
        onCreate = {
            intent {
                // Collection runs only while something observes the container, and it restarts on
                // each new subscription by calling the use case again.
                repeatOnSubscription {
                    getBillingStateUseCase()
                        .collect {
                            // Copying only this field keeps the values written by the other two
                            // collectors.
                            reduce { state.copy(billingState = it) }
                        }
                }
            }

            intent {
                repeatOnSubscription {
                    getUpcomingInvoicesUseCase()
                        .collect {
                            reduce { state.copy(upcomingInvoices = it) }
                        }
                }
            }

            intent {
                repeatOnSubscription {
                    accountBalanceProvider.accountBalance
                        .collect {
                            reduce { state.copy(accountBalance = it) }
                        }
                }
            }

            fetchAccountBalance()
            fetchUpcomingInvoices()
        }
    )

    /**
     * The pre-order fetch starts only after the balance fetch call returns, because both run in
     * order inside one intent.
     */
    private fun fetchAccountBalance() = intent {
        billingFacade.fetchAccountBalance()
        billingFacade.fetchPreOrder()
    }

    private fun fetchUpcomingInvoices() = intent {
        billingFacade.fetchUpcomingInvoices()
    }
}
